/*
 * Posts a mobile number as MobileNumber to the common send-message path under SERVER and maps the
 * JSON result to Resp_SendSms.
 */
package com.jalvara.processor;

import android.content.Context;

import com.jalvara.base.http.BaseProcessor;
import com.jalvara.base.http.Method;

public class SendMsgProcessor extends BaseProcessor<Resp_SendSms> {
	public SendMsgProcessor(Context context, String mobile) {
		super(context);
		// No token is requested here, unlike SendMessageProcessor.
		addParam("MobileNumber", mobile);
	}
	@Override
	public int getMethod() {
		return Method.POST;
	}
	@Override
	public String getHost() {
		return SERVER + "/Common/SendMessage";
	}

	@Override
	protected Resp_SendSms createFrom(byte[] data) throws Exception {
		return toObject(getResultJson(), Resp_SendSms.class);
	}

}
