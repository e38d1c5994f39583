/*
 * Asks whether a target is liked by POSTing to a URL that carries the id. The reply is parsed into
 * Resp_CheckIsLiked.
 */
package com.jalvara.processor;

import android.content.Context;

import com.jalvara.base.http.BaseProcessor;
import com.jalvara.base.http.Method;

public class CheckIsLikedProcessor extends BaseProcessor<Resp_CheckIsLiked> {

	private long targetId;

	public CheckIsLikedProcessor(Context context, long TargetId) {
		super(context);
		targetId = TargetId;
	}

	@Override
	public int getMethod() {
		return Method.POST;
	}

	@Override
	public String getHost() {
		// The id travels in the query string rather than through addParam. For targetId 42 the
		// address ends in /Like/CheckIsLiked?targetId=42.
		return SERVER + "/Like/CheckIsLiked?targetId=" + targetId;
	}

	@Override
	protected Resp_CheckIsLiked createFrom(byte[] data) throws Exception {
		return toObject(getResultJson(), Resp_CheckIsLiked.class);
	}

}
