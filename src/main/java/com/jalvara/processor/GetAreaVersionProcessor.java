/*
 * Issues a GET with no parameters for the area data version, without enabling the cache. The
 * returned JSON is logged under processor and parsed into Resp_AreaVersion.
 */
package com.jalvara.processor;

import android.content.Context;
import android.util.Log;

import com.jalvara.base.http.BaseProcessor;
import com.jalvara.base.http.Method;

public class GetAreaVersionProcessor extends BaseProcessor<Resp_AreaVersion> {

	public GetAreaVersionProcessor(Context context) {
		super(context);
	}

	@Override
	public int getMethod() {
		return Method.GET;
	}

	@Override
	public String getHost() {
		return SERVER + "/Common/GetAreaVersion";
	}

	@Override
	protected Resp_AreaVersion createFrom(byte[] data) throws Exception {
		String s = getResultJson();
		Log.i("processor", s);
		return toObject(s, Resp_AreaVersion.class);
	}

}
