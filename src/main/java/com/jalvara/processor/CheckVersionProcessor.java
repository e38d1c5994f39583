/*
 * POSTs a request with no parameters to the version-check endpoint. The JSON reply is parsed
 * straight into a VersionInfo model, with no response envelope class.
 */
package com.jalvara.processor;

import android.content.Context;

import com.jalvara.base.http.BaseProcessor;
import com.jalvara.base.http.Method;
import com.jalvara.processor.model.VersionInfo;

public class CheckVersionProcessor extends BaseProcessor<VersionInfo> {

	public CheckVersionProcessor(Context context) {
		super(context);
	}

	@Override
	public int getMethod() {
		return Method.POST;
	}

	@Override
	public String getHost() {
		return SERVER + "/Common/CheckVersion";
	}

	@Override
	protected VersionInfo createFrom(byte[] data) throws Exception {
		return toObject(getResultJson(), VersionInfo.class);
	}

}
