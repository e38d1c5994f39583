/*
 * Likes an information item with a POST that carries its id as TargetId. The JSON from
 * getResultJson, not the data bytes, is parsed into a BaseResp whose success() reports Status 200.
 */
package com.jalvara.processor;

import android.content.Context;

import com.jalvara.base.http.BaseProcessor;
import com.jalvara.base.http.Method;

public class AddInformationLikeProcessor extends BaseProcessor<BaseResp> {

	public AddInformationLikeProcessor(Context context, String TargetId) {
		super(context);
		addParam("TargetId", TargetId);
	}

	@Override
	public int getMethod() {
		return Method.POST;
	}

	@Override
	public String getHost() {
		return SERVER + "/Like/AddInformationLike";
	}

	@Override
	protected BaseResp createFrom(byte[] data) throws Exception {
		return toObject(getResultJson(), BaseResp.class);
	}

}
