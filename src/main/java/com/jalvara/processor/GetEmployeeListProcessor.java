/*
 * Fetches the rights employee list with a GET that takes no parameters but needs a token. The raw
 * JSON is logged under the tag processor before it is parsed into Resp_EmployeeList.
 */
package com.jalvara.processor;

import android.content.Context;
import android.util.Log;

import com.jalvara.base.http.BaseProcessor;
import com.jalvara.base.http.Method;

public class GetEmployeeListProcessor extends BaseProcessor<Resp_EmployeeList> {

	public GetEmployeeListProcessor(Context context) {
		super(context);
		setNeedToken(true); //需要token
	}

	@Override
	public int getMethod() {
		return Method.GET;
	}

	@Override
	public String getHost() {
		return SERVER + "/Message/GetRightsEmployeeList";
	}

	@Override
	protected Resp_EmployeeList createFrom(byte[] data) throws Exception {
		String s = getResultJson();
		Log.i("processor", s);
		return toObject(s, Resp_EmployeeList.class);
	}

}
