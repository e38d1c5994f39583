/*
 * Retrieves personal info with a GET that sends no parameters but needs a token. The JSON from
 * getResultJson, not the data bytes, is parsed into Resp_PersonalInfoModel.
 */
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
		return toObject(getResultJson(), Resp_PersonalInfoModel.class);
	}

}
