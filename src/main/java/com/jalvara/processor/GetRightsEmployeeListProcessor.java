/*
 * Calls the GetRightsEmployeeList path by GET with no query parameters and parses the reply into
 * Resp_GetRightsEmployeeList, whose Data splits members into TeacherList and ParentList.
 */
package com.jalvara.processor;

import android.content.Context;
import android.util.Log;

import com.jalvara.base.http.BaseProcessor;
import com.jalvara.base.http.Method;

public class GetRightsEmployeeListProcessor extends BaseProcessor<Resp_GetRightsEmployeeList> {

	public GetRightsEmployeeListProcessor(Context context) {
		super(context);
        // Among the processors shown, the token flag is set only here, in GetSendListProcessor and
        // in GetUmreadNumberProcessor.
        setNeedToken(true);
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
    protected Resp_GetRightsEmployeeList createFrom(byte[] data) throws Exception {
        String jsonString = getResultJson();
        Log.i("processor", jsonString);
        return toObject(jsonString, Resp_GetRightsEmployeeList.class);
    }

}
