/*
 * Submits a mobile number and password by POST to the LoginSubmit path and parses the reply into
 * Resp_Login, whose Data is a User.
 */
package com.jalvara.processor;

import android.content.Context;

import com.jalvara.base.http.BaseProcessor;
import com.jalvara.base.http.Method;

public class LoginProcessor extends BaseProcessor<Resp_Login> {

	public LoginProcessor(Context context, String mobile, String password) {
		super(context);
        addParam("MobileNumber", mobile);
        addParam("Password", password);
	}

	@Override
	public int getMethod() {
		return Method.POST;
	}

	@Override
	public String getHost() {
		return SERVER + "/Login/LoginSubmit";
	}

    @Override
    protected Resp_Login createFrom(byte[] data) throws Exception {
        // Unlike the GET processors, this one does not log the reply JSON before conversion.
        return toObject(getResultJson(), Resp_Login.class);
    }

}
