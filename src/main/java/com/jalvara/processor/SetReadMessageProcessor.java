/*
 * Posts one MessageId to the /Message/ReceiveMessage path under SERVER and maps the JSON reply to
 * a plain BaseResp.
 */
package com.jalvara.processor;

import android.content.Context;

import com.jalvara.base.http.BaseProcessor;
import com.jalvara.base.http.Method;

public class SetReadMessageProcessor extends BaseProcessor<BaseResp> {
	public SetReadMessageProcessor(Context context, String MessageId) {
		super(context);
		// Sent without a token, since setNeedToken is not called.
		addParam("MessageId", MessageId);
	}

	@Override
	public int getMethod() {
		return Method.POST;
	}

	@Override
	public String getHost() {
		return SERVER + "/Message/ReceiveMessage";
	}

	@Override
	protected BaseResp createFrom(byte[] data) throws Exception {
		return toObject(getResultJson(), BaseResp.class);
	}

}
