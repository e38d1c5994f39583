/*
 * POSTs the caller's integer as the single Type parameter to the identity-change endpoint. It then
 * parses the JSON held by the base class, not the data argument, into Resp_ChangeIdentity.
 */
package com.jalvara.processor;

import android.content.Context;

import com.jalvara.base.http.BaseProcessor;
import com.jalvara.base.http.Method;

public class ChangeIdentityProcessor extends BaseProcessor<Resp_ChangeIdentity> {

	public ChangeIdentityProcessor(Context context,int mType) {
		super(context);
		addParam("Type", mType);
	}

	@Override
	public int getMethod() {
		return Method.POST;
	}

	@Override
	public String getHost() {
		return SERVER + "/Common/ChangeIdentity";
	}

	@Override
	protected Resp_ChangeIdentity createFrom(byte[] data) throws Exception {
		return toObject(getResultJson(), Resp_ChangeIdentity.class);
	}

}
