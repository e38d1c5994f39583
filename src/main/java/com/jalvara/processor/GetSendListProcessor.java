/*
 * Requests a page of sent messages by GET, sending pageNumber and pageSize with the token flag
 * set, and parses the reply into a Resp_SentList.
 */
package com.jalvara.processor;

import android.content.Context;
import android.util.Log;

import com.jalvara.base.http.BaseProcessor;
import com.jalvara.base.http.Method;

public class GetSendListProcessor extends BaseProcessor<Resp_SentList> {

	public GetSendListProcessor(Context context, int pageNumber, int pageSize) {
		super(context);
        addParam("pageNumber", pageNumber);
        addParam("pageSize", pageSize);
        setNeedToken(true);
	}

	@Override
	public int getMethod() {
		return Method.GET;
	}

	@Override
	public String getHost() {
		return SERVER + "/Message/GetSendList";
	}

    @Override
    protected Resp_SentList createFrom(byte[] data) throws Exception {
        // Parsing reads getResultJson rather than the data argument, and logs the string under the
        // processor tag first.
        String jsonString = getResultJson();
        Log.i("processor", jsonString);
        return toObject(jsonString, Resp_SentList.class);
    }

}
