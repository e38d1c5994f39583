/*
 * Adds a comment to a class-circle target with a POST whose three parameters are copied from a
 * Request_Comment. createFrom ignores its byte argument and parses the JSON that getResultJson
 * returns into a Resp_AddClassCircleComment.
 */
package com.jalvara.processor;

import android.content.Context;

import com.jalvara.base.http.BaseProcessor;
import com.jalvara.base.http.Method;
import com.jalvara.processor.model.Request_Comment;

public class AddClassCircleCommentProcessor extends BaseProcessor<Resp_AddClassCircleComment> {

	/**
	 * The request must be non-null because its fields are read directly. TargetId, IsFirst and
	 * Content each go out under their own field name.
	 */
	public AddClassCircleCommentProcessor(Context context, Request_Comment request) {
		super(context);
		addParam("TargetId", request.TargetId);
		addParam("IsFirst", request.IsFirst);
		addParam("Content", request.Content);
	}

	@Override
	public int getMethod() {
		return Method.POST;
	}

	@Override
	public String getHost() {
		return SERVER+"/Comment/AddClassCircleComment";
	}

	@Override
	protected Resp_AddClassCircleComment createFrom(byte[] data) throws Exception {
		return toObject(getResultJson(), Resp_AddClassCircleComment.class);
	}

}
