/*
 * Pages through broadcasts with a GET that sends pageNumber, pageSize and an integer type. The raw
 * JSON is logged before it is parsed into Resp_BroadcastList.
 */
package com.jalvara.processor;

import android.content.Context;
import android.util.Log;

import com.jalvara.base.http.BaseProcessor;
import com.jalvara.base.http.Method;

public class GetBroadcastListProcessor extends BaseProcessor<Resp_BroadcastList> {
	
	public static final int HOME = 100;
	public static final int ACTIVITY = 110;

	/**
	 * No range checks are made here. Zero or negative page values and any type value go out
	 * unchanged.
	 */
	public GetBroadcastListProcessor(Context context,int pageNumber,int pageSize,int type) {
		super(context);
		addParam("pageNumber", pageNumber);
		addParam("pageSize", pageSize);
		addParam("type", type);
	}

	@Override
	public int getMethod() {
		return Method.GET;
	}

	@Override
	public String getHost() {
		return SERVER + "/Broadcast/GetBroadcastList";
	}

	@Override
	protected Resp_BroadcastList createFrom(byte[] data) throws Exception {
		String s = getResultJson();
		Log.i("processor", s);
		return toObject(s, Resp_BroadcastList.class);
	}

}
