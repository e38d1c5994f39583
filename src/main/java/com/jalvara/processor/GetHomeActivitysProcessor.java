/*
 * Fetches a page of information items filtered by a string type and an areaId with a GET. The JSON
 * is logged and parsed into Resp_Activity.
 */
package com.jalvara.processor;

import android.content.Context;
import android.util.Log;

import com.jalvara.base.http.BaseProcessor;
import com.jalvara.base.http.Method;

public class GetHomeActivitysProcessor extends BaseProcessor<Resp_Activity> {

	/**
	 * Here type is a String, whereas GetBroadcastListProcessor sends an int. No token is requested
	 * and the paging values are sent unchecked.
	 */
	public GetHomeActivitysProcessor(Context context, int pageNumber, int pageSize, String type, String areaId) {
		super(context);
		addParam("pageNumber", pageNumber);
		addParam("pageSize", pageSize);
		addParam("type", type);
		addParam("areaId", areaId);
	}

	@Override
	public int getMethod() {
		return Method.GET;
	}

	@Override
	public String getHost() {
		return SERVER + "/Information/GetInformationListByType";
	}

	@Override
	protected Resp_Activity createFrom(byte[] data) throws Exception {
		String s = getResultJson();
		Log.i("processor", s);
		return toObject(s, Resp_Activity.class);
	}

}
