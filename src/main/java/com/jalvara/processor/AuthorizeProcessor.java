/*
 * Requests an access token by POSTing the current user's stored MobileNumber and LoginPassword
 * along with Type 0. The reply JSON is then parsed into a Resp_Token.
 */
package com.jalvara.processor;

import android.content.Context;

import com.jalvara.MyApplication;
import com.jalvara.base.http.BaseProcessor;
import com.jalvara.base.http.Method;
import com.jalvara.login.User;

public class AuthorizeProcessor extends BaseProcessor<Resp_Token> {

	public AuthorizeProcessor(Context context) {
		super(context);
		User user = MyApplication.getInstance().getCurrentUser();
		// When no current user exists, the processor is still built but carries no parameters at
		// all. It therefore sends neither credentials nor Type.
		if (user != null) {
			String mobile = user.MobileNumber;
			String password = user.LoginPassword;
			addParam("MobileNumber", mobile);
			addParam("LoginPassword", password);
			addParam("Type",0);
		}
	}

	@Override
	public int getMethod() {
		return Method.POST;
	}

	@Override
	public String getHost() {
		return SERVER + "/System/GetAccessToken";
	}

	@Override
	protected Resp_Token createFrom(byte[] data) throws Exception {
		String s = getResultJson();
		Resp_Token resp = toObject(s, Resp_Token.class);
		return resp;
	}

}
