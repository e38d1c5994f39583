/*
 * Sends mobile, yzcode and password by POST to a fixed address, not one built from SERVER, and
 * parses the reply into Resp_Register.
 */
package com.jalvara.processor;

import android.content.Context;

import com.jalvara.base.http.BaseProcessor;
import com.jalvara.base.http.Method;

public class RegisterProcessor extends BaseProcessor<Resp_Register> {

    /**
     * The parameter keys here are lowercase, unlike the MobileNumber and Password keys that
     * LoginProcessor sends.
     */
    public RegisterProcessor(Context context, String mobile, String yzcode, String password) {
    	super(context);
        addParam("mobile", mobile);
        addParam("yzcode", yzcode);
        addParam("password", password);
    }
    
    @Override
	public int getMethod() {
		return Method.POST;
	}

	@Override
    public String getHost() {
        return "http://203.0.113.10/Api/App/register";
    }

    @Override
    protected Resp_Register createFrom(byte[] data) throws Exception {
        return toObject(getResultJson(), Resp_Register.class);
    }
}
