/*
 * Posts message Content to a list of EmployeeIds with a token attached, logs the raw result JSON
 * and maps it to a plain BaseResp.
 */
package com.jalvara.processor;

import android.content.Context;
import android.util.Log;

import com.jalvara.base.http.BaseProcessor;
import com.jalvara.base.http.Method;

import java.util.List;

public class SendMessageProcessor extends BaseProcessor<BaseResp> {
	public SendMessageProcessor(Context context, String Content, List<String> EmployeeIds) {
		super(context);
		addParam("Content", Content);
		addParam("EmployeeIds", EmployeeIds);
		// Asks the base class to attach a token to this request.
		setNeedToken(true);
	}

	@Override
	public int getMethod() {
		return Method.POST;
	}

	@Override
	public String getHost() {
		return SERVER + "/Message/SendMessage";
	}

	@Override
	protected BaseResp createFrom(byte[] data) throws Exception {
		String json = getResultJson();
		// Writes the raw JSON to the log under the tag processor before it is mapped.
		Log.i("processor", json);
		return toObject(json, BaseResp.class);
	}
}
