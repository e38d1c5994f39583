/*
 * Requests a page of students in one class by GET, sending pageNumber, pageSize and classId. It
 * parses the reply into Resp_GetStudentList, whose Data carries Total and a List of StudentModel.
 */
package com.jalvara.processor;

import android.content.Context;
import android.util.Log;

import com.jalvara.base.http.BaseProcessor;
import com.jalvara.base.http.Method;

public class GetStudentListProcessor extends BaseProcessor<Resp_GetStudentList> {

	public GetStudentListProcessor(Context context, int pageNumber, int pageSize, String classId) {
		super(context);
        addParam("pageNumber", pageNumber);
        addParam("pageSize", pageSize);
        // classId is added exactly as given, with no empty check, unlike AreaId in
        // GetSchoolListProcessor.
        addParam("classId", classId);
	}

	@Override
	public int getMethod() {
		return Method.GET;
	}

	@Override
	public String getHost() {
		return SERVER + "/Student/GetStudentList";
	}

    @Override
    protected Resp_GetStudentList createFrom(byte[] data) throws Exception {
        String jsonString = getResultJson();
        Log.i("processor", jsonString);
        return toObject(jsonString, Resp_GetStudentList.class);
    }

}
