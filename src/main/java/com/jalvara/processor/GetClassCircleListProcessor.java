/*
 * Loads one page of class-circle posts with a GET that sends pageNumber, pageSize and classId as
 * parameters. The reply JSON is logged under processor and parsed into Resp_GetClassCircleList.
 */
package com.jalvara.processor;

import android.content.Context;
import android.util.Log;

import com.jalvara.base.http.BaseProcessor;
import com.jalvara.base.http.Method;

public class GetClassCircleListProcessor extends BaseProcessor<Resp_GetClassCircleList> {

	/**
	 * classId is passed as a string and no token is requested. Paging values are forwarded without
	 * validation, so zero or negative numbers are sent as they are.
	 */
	public GetClassCircleListProcessor(Context context, int pageNumber, int pageSize, String classId) {
		super(context);
		addParam("pageNumber", pageNumber);
		addParam("pageSize", pageSize);
		addParam("classId", classId);
	}

	@Override
	public int getMethod() {
		return Method.GET;
	}

	@Override
	public String getHost() {
		return SERVER + "/Comment/GetClassCircleList";
	}

	@Override
	protected Resp_GetClassCircleList createFrom(byte[] data) throws Exception {
		String s = getResultJson();
		Log.i("processor", s);
		return toObject(s, Resp_GetClassCircleList.class);
	}

}
