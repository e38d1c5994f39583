/*
 * Requests a page of school information by GET on the GetSchoolInfoDetail path, sending pageNumber
 * and pageSize. It parses the reply into Resp_HomeInfoList, which pairs a paged InfoList with a
 * broadcast list.
 */
package com.jalvara.processor;

import android.content.Context;
import android.util.Log;

import com.jalvara.base.http.BaseProcessor;
import com.jalvara.base.http.Method;

public class GetSchoolInfoListProcessor extends BaseProcessor<Resp_HomeInfoList> {

    public GetSchoolInfoListProcessor(Context context, int pageNumber, int pageSize) {
    	super(context);
        addParam("pageNumber", pageNumber);
        addParam("pageSize", pageSize);
    }
    
    @Override
	public int getMethod() {
		return Method.GET;
	}

	@Override
    public String getHost() {
        return SERVER + "/School/GetSchoolInfoDetail";
    }

    @Override
    protected Resp_HomeInfoList createFrom(byte[] data) throws Exception {
        // The byte array parameter is unused; parsing works from getResultJson, which is logged
        // first.
        String jsonString = getResultJson();
        Log.i("processor", jsonString);
        return toObject(jsonString, Resp_HomeInfoList.class);
    }
}
