/*
 * Follows the same shape as GetStudentListProcessor but on the Teacher path: a GET with
 * pageNumber, pageSize and classId whose reply becomes Resp_GetTeacherList, a Total plus a List of
 * TeacherModel.
 */
package com.jalvara.processor;

import android.content.Context;
import android.util.Log;

import com.jalvara.base.http.BaseProcessor;
import com.jalvara.base.http.Method;

public class GetTeacherListProcessor extends BaseProcessor<Resp_GetTeacherList> {

	public GetTeacherListProcessor(Context context, int pageNumber, int pageSize, String classId) {
		super(context);
        addParam("pageNumber", pageNumber);
        addParam("pageSize", pageSize);
        addParam("classId", classId);
	}

	@Override
	public int getMethod() {
		return Method.GET;
	}

	@Override
	public String getHost() {
		return SERVER + "/Teacher/GetTeacherList";
	}

    @Override
    protected Resp_GetTeacherList createFrom(byte[] data) throws Exception {
        // The data bytes are not read; the JSON from getResultJson is logged, then converted.
        String jsonString = getResultJson();
        Log.i("processor", jsonString);
        return toObject(jsonString, Resp_GetTeacherList.class);
    }

}
