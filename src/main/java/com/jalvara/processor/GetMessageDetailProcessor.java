/*
 * Fetches one message's details with a GET and parses the reply JSON into Resp_MessageModel.
 */
package com.jalvara.processor;

import android.content.Context;

import com.jalvara.base.http.BaseProcessor;
import com.jalvara.base.http.Method;

public class GetMessageDetailProcessor extends BaseProcessor<Resp_MessageModel> {

	public GetMessageDetailProcessor(Context context, String MessageId) {
		super(context);
		// The constructor argument is MessageId, but the parameter is sent under the lowercase key
		// messageId.
		addParam("messageId", MessageId);
	}

	@Override
	public int getMethod() {
		return Method.GET;
	}

	@Override
	public String getHost() {
		return SERVER + "/Message/GetMessageInfo";
	}

	@Override
	protected Resp_MessageModel createFrom(byte[] data) throws Exception {
		return toObject(getResultJson(), Resp_MessageModel.class);
	}

}
