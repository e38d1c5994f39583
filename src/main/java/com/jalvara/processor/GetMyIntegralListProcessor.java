/*
 * Pages through the user's integral records with a token-bearing GET that sends pageNumber and
 * pageSize. The JSON is logged and parsed into Resp_IntegralList.
 */
package com.jalvara.processor;

import android.content.Context;
import android.util.Log;

import com.jalvara.base.http.BaseProcessor;
import com.jalvara.base.http.Method;

public class GetMyIntegralListProcessor extends BaseProcessor<Resp_IntegralList> {

	/**
	 * Both paging values are forwarded unchecked. The token flag is set after them, which has no
	 * effect on the parameters.
	 */
	public GetMyIntegralListProcessor(Context context,int pageNumber, int pageSize) {
		super(context);
		addParam("pageNumber", pageNumber);
		addParam("pageSize", pageSize);
		setNeedToken(true);
	}

	@Override
	public int getMethod() {
		return Method.GET;
	}

	@Override
	public String getHost() {
		return SERVER + "/Common/GetMyIntegralList";
	}

	@Override
	protected Resp_IntegralList createFrom(byte[] data) throws Exception {
		String s = getResultJson();
		Log.i("processor", s);
		return toObject(s, Resp_IntegralList.class);
	}

}
