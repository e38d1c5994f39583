package com.jalvara.processor;

import android.content.Context;

import com.jalvara.base.http.BaseProcessor;
import com.jalvara.base.http.Method;

public class GetPersonalInfoProcessor extends BaseProcessor<Resp_PersonalInfoModel> {

	public GetPersonalInfoProcessor(Context context) {
		super(context);
		setNeedToken(true);
	}

	@Override
	public int getMethod() {
		return Method.GET;
	}

	@Override
	public String getHost() {
		return SERVER + "/Common/GetPersonalInfo";
	}

	@Override
	protected Resp_PersonalInfoModel createFrom(byte[] data) throws Exception {
		String s = getResultJson();
		Resp_PersonalInfoModel resp = toObject(s, Resp_PersonalInfoModel.class);
		return resp;
	}

}
