/*
 * Generic POST processor whose parameters come entirely from a caller-supplied map. It targets a
 * fixed login-submit address instead of one built on SERVER.
 */
package com.jalvara.processor;

import android.content.Context;

import com.jalvara.base.http.BaseProcessor;
import com.jalvara.base.http.Method;

import java.util.Map;

public class CommonProcessor<T> extends BaseProcessor<T> {

	public CommonProcessor(Context context, Map<String, String> paramsMap) {
		super(context);

		// A null or empty map just leaves the request without parameters.
		if (paramsMap == null || paramsMap.isEmpty()) {
			return;
		}

		// Each key is added once, in the order the map iterates.
		for (String key : paramsMap.keySet()) {
			String value = paramsMap.get(key);
			addParam(key, value);
		}
	}

	@Override
	public int getMethod() {
		return Method.POST;
	}

	@Override
	public String getHost() {
		return "http://203.0.113.10:86/Api/Login/LoginSubmit";
	}

	@Override
	protected T createFrom(byte[] data) throws Exception {
		return null;
	}

}
