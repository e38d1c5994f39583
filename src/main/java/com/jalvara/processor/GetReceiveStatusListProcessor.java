/*
 * Fetches the receive status for one message by GET, with messageId as the only parameter, and
 * builds a Resp_ReceiveStatusList from the reply JSON.
 */
package com.jalvara.processor;

import android.content.Context;
import android.util.Log;

import com.jalvara.base.http.BaseProcessor;
import com.jalvara.base.http.Method;

public class GetReceiveStatusListProcessor extends BaseProcessor<Resp_ReceiveStatusList> {

	public GetReceiveStatusListProcessor(Context context, String messageId) {
		super(context);
        addParam("messageId", messageId);
	}

	@Override
	public int getMethod() {
		return Method.GET;
	}

	@Override
	public String getHost() {
		return SERVER + "/Message/GetReceiveStatus";
	}

    @Override
    protected Resp_ReceiveStatusList createFrom(byte[] data) throws Exception {
        // The byte array goes unused, and the JSON string is logged at info level before
        // conversion.
        String jsonString = getResultJson();
        Log.i("processor", jsonString);
        return toObject(jsonString, Resp_ReceiveStatusList.class);
    }

}
