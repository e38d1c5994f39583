/*
 * Posts a request with no parameters to the works list filter endpoint and maps the JSON reply to
 * Resp_HomeInfoList.
 */
package com.jalvara.processor;

import android.content.Context;

import com.jalvara.base.http.BaseProcessor;
import com.jalvara.base.http.Method;

public class WorksListFilterProcessor extends BaseProcessor<Resp_HomeInfoList>{

	public WorksListFilterProcessor(Context context) {
		super(context);
	}

	@Override
	public int getMethod() {
		return Method.POST;
	}

	@Override
	public String getHost() {
		// Uses a fixed absolute address instead of the SERVER prefix, so changing SERVER does not
		// move this request.
		return "http://203.0.113.10/Api/App/worksListFilter";
	}

	@Override
	protected Resp_HomeInfoList createFrom(byte[] data) throws Exception{
		return toObject(getResultJson(), Resp_HomeInfoList.class);
	}

}
