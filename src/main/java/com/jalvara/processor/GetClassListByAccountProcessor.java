/*
 * GETs the /ClassCircle/GetClassListByAccount path with no parameters and without asking for a
 * token. The JSON is parsed into Resp_GetClassListByAccount, unlike GetCircleListProcessor, which
 * uses Resp_CircleList.
 */
package com.jalvara.processor;

import android.content.Context;

import com.jalvara.base.http.BaseProcessor;
import com.jalvara.base.http.Method;

public class GetClassListByAccountProcessor extends BaseProcessor<Resp_GetClassListByAccount> {

	public GetClassListByAccountProcessor(Context context) {
		super(context);
	}

	@Override
	public int getMethod() {
		return Method.GET;
	}

	@Override
	public String getHost() {
		return SERVER + "/ClassCircle/GetClassListByAccount";
	}

	@Override
	protected Resp_GetClassListByAccount createFrom(byte[] data) throws Exception {
		return toObject(getResultJson(), Resp_GetClassListByAccount.class);
	}

}
