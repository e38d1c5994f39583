/*
 * Requests a page of schools by GET on the GetAllSchoolInfo path and parses the reply into a
 * Resp_SchoolList; besides the paging values it always sends an AreaId.
 */
package com.jalvara.processor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jalvara.base.http.BaseProcessor;
import com.jalvara.base.http.Method;

public class GetSchoolListProcessor extends BaseProcessor<Resp_SchoolList> {

    public GetSchoolListProcessor(Context context, int pageNumber, int pageSize, String areaId) {
    	super(context);
        addParam("pageNumber", pageNumber);
        addParam("pageSize", pageSize);
        // A null or empty areaId is sent as "0", so AreaId is never missing; for example, areaId
        // "" becomes "0", while "12" passes through unchanged.
        addParam("AreaId", TextUtils.isEmpty(areaId) ? "0" : areaId);
    }
    
    @Override
	public int getMethod() {
		return Method.GET;
	}

	@Override
    public String getHost() {
        return SERVER + "/School/GetAllSchoolInfo";
    }

    @Override
    protected Resp_SchoolList createFrom(byte[] data) throws Exception {
        String jsonString = getResultJson();
        Log.i("processor", jsonString);
        return toObject(jsonString, Resp_SchoolList.class);
    }

}
