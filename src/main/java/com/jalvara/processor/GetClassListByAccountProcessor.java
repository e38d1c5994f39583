package com.jalvara.processor;

import android.content.Context;

import com.jalvara.base.http.BaseProcessor;

public class GetClassListByAccountProcessor extends BaseProcessor<Resp_GetClassListByAccount> {

	public GetClassListByAccountProcessor(Context context) {
		super(context);
	}

	@Override
	public int getMethod() {
		return 0;
	}

	@Override
	public String getHost() {
		return SERVER + "/ClassCircle/GetClassListByAccount";
	}

	@Override
	protected Resp_GetClassListByAccount createFrom(byte[] data) throws Exception {
		String s = getResultJson();
		Resp_GetClassListByAccount resp = toObject(s, Resp_GetClassListByAccount.class);
		return resp;
	}

}
