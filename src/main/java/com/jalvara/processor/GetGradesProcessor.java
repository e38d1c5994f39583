/*
 * Lists grades under a pid with a paged GET that needs a token. The reply is logged and parsed
 * into Resp_Grades, the type shared with GetClassesProcessor, which only differs in its
 * /School/GetClassList path.
 */
package com.jalvara.processor;

import android.content.Context;
import android.util.Log;

import com.jalvara.base.http.BaseProcessor;
import com.jalvara.base.http.Method;

public class GetGradesProcessor extends BaseProcessor<Resp_Grades> {

	public GetGradesProcessor(Context context, int pageNumber, int pageSize, String pid) {
		super(context);
		addParam("pageNumber", pageNumber);
		addParam("pageSize", pageSize);
		addParam("pid", pid);
		setNeedToken(true);
	}

	@Override
	public int getMethod() {
		return Method.GET;
	}

	@Override
	public String getHost() {
		return SERVER + "/School/GetGradeList";
	}

	@Override
	protected Resp_Grades createFrom(byte[] data) throws Exception {
		String s = getResultJson();
		Log.i("processor", s);
		return toObject(s, Resp_Grades.class);
	}

}
