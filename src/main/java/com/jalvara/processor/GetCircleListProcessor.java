/*
 * GETs the /ClassCircle/GetClassListByAccount list with a token, logs the JSON and parses it into
 * Resp_CircleList.
 */
package com.jalvara.processor;

import android.content.Context;
import android.util.Log;

import com.jalvara.base.http.BaseProcessor;
import com.jalvara.base.http.Method;

public class GetCircleListProcessor extends BaseProcessor<Resp_CircleList> {

	public GetCircleListProcessor(Context context) {
		super(context);
		// Assigns the inherited needToken field directly. GetClassListByAccountProcessor hits the
		// same path without this and parses into another type.
		needToken = true;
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
	protected Resp_CircleList createFrom(byte[] data) throws Exception {
		String s = getResultJson();
		Log.i("processor", s);
		return toObject(s, Resp_CircleList.class);
	}

}
