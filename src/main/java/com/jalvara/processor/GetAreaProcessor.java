/*
 * Fetches the area list with a GET and enables the base class's cache for this request. The raw
 * JSON is logged under the tag processor before it is parsed into Resp_AreaList.
 */
package com.jalvara.processor;

import android.content.Context;
import android.util.Log;

import com.jalvara.base.http.BaseProcessor;
import com.jalvara.base.http.Method;

public class GetAreaProcessor extends BaseProcessor<Resp_AreaList> {

	public GetAreaProcessor(Context context) {
		super(context);
		setCacheEnabled(true);
	}

	@Override
	public int getMethod() {
		return Method.GET;
	}

	@Override
	public String getHost() {
		return SERVER + "/Common/GetArea";
	}

	@Override
	protected Resp_AreaList createFrom(byte[] data) throws Exception {
		String s = getResultJson();
		Log.i("processor", s);
		return toObject(s, Resp_AreaList.class);
	}

}
