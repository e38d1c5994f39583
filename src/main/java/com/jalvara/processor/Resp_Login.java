/*
 * Reply type of LoginProcessor and ProductTypeListProcessor, whose Data is a User.
 */
package com.jalvara.processor;

import com.jalvara.login.User;

public class Resp_Login extends BaseResp {

	private static final long serialVersionUID = 3332417492857400379L;

	public User Data;

}
