/*
 * Response wrapper that adds one SchoolModel payload to the BaseResp fields.
 */
package com.jalvara.processor;

import com.jalvara.processor.model.SchoolModel;

public class Resp_School extends BaseResp {
	private static final long serialVersionUID = 3332417492857400379L;
	public SchoolModel Data;
}
