/*
 * Checks a verification code by POSTing the mobile number as MobileNumber and the code as Code.
 * The reply is mapped onto Resp_CheckCode, from which callers read the outcome.
 */
package com.jalvara.processor;

import android.content.Context;

import com.jalvara.base.http.BaseProcessor;
import com.jalvara.base.http.Method;

public class CheckVerificationProcessor extends BaseProcessor<Resp_CheckCode> {

	public CheckVerificationProcessor(Context context, String mobile, String Code) {
		super(context);
		addParam("MobileNumber", mobile);
		addParam("Code", Code);
	}

	@Override
	public int getMethod() {
		return Method.POST;
	}

	@Override
	public String getHost() {
		return SERVER + "/Common/CheckVerification";
	}

	@Override
	protected Resp_CheckCode createFrom(byte[] data) throws Exception {
		return toObject(getResultJson(), Resp_CheckCode.class);
	}

}
