/*
 * Loads a page of home information items for an areaId with a GET. The raw JSON is logged under
 * processor and parsed into Resp_HomeInfoList.
 */
package com.jalvara.processor;

import android.content.Context;
import android.util.Log;

import com.jalvara.base.http.BaseProcessor;
import com.jalvara.base.http.Method;

public class GetHomeInfoListProcessor extends BaseProcessor<Resp_HomeInfoList> {

	/**
	 * No token is requested, and pageNumber, pageSize and areaId are forwarded exactly as given,
	 * including zero, negative or null values.
	 */
	public GetHomeInfoListProcessor(Context context, int pageNumber, int pageSize, String areaId) {
		super(context);
		addParam("pageNumber", pageNumber);
		addParam("pageSize", pageSize);
		addParam("areaId", areaId);
	}

	@Override
	public int getMethod() {
		return Method.GET;
	}

	@Override
	public String getHost() {
		return SERVER + "/Information/GetHomeInfoList";
	}

	@Override
	protected Resp_HomeInfoList createFrom(byte[] data) throws Exception {
		String s = getResultJson();
		Log.i("processor", s);
		return toObject(s, Resp_HomeInfoList.class);
	}

}
