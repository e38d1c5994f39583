/*
 * Sends a POST with no parameters to a fixed address rather than one built from SERVER, and parses
 * the reply with the Resp_Login type.
 */
package com.jalvara.processor;

import android.content.Context;

import com.jalvara.base.http.BaseProcessor;
import com.jalvara.base.http.Method;

public class ProductTypeListProcessor extends BaseProcessor<Resp_Login> {

	public ProductTypeListProcessor(Context context) {
		super(context);
	}

	@Override
	public int getMethod() {
		return Method.POST;
	}

	@Override
	public String getHost() {
		return "http://203.0.113.10/Api/App/worksTypeList";
	}

    @Override
    protected Resp_Login createFrom(byte[] data) throws Exception {
        return toObject(getResultJson(), Resp_Login.class);
    }

}
