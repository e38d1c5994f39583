/*
 * Builds a GET request for one page of school information filtered by school, area and type, and
 * turns the result into Resp_SchoolInfoList.
 */
package com.jalvara.processor;

import android.content.Context;

import com.jalvara.base.http.BaseProcessor;
import com.jalvara.base.http.Method;

public class SchoolInfoListProcessor extends BaseProcessor<Resp_SchoolInfoList>{
	
	public SchoolInfoListProcessor(Context context, int currentPage, int pageSize, String schoolId, String areaId, String type) {
		super(context);
		// currentPage goes out under the parameter name pageNumber.
		addParam("pageNumber", currentPage);
		addParam("pageSize", pageSize);
		addParam("schoolId", schoolId);
		addParam("areaId", areaId);
		addParam("type", type);
	}

	@Override
	public int getMethod() {
		return Method.GET;
	}

	@Override
	public String getHost() {
		return SERVER + "/Information/GetSchoolInformationListByType";
	}

	@Override
	protected Resp_SchoolInfoList createFrom(byte[] data) throws Exception {
		// The result is read from getResultJson() and mapped onto Resp_SchoolInfoList.
		return toObject(getResultJson(), Resp_SchoolInfoList.class);
	}
}
