/*
 * Asks by GET for the unread count on the GetUnreadNumber path, with no parameters but the token
 * flag set, and parses the reply into Resp_UnreadNumber.
 */
package com.jalvara.processor;

import android.content.Context;
import android.util.Log;

import com.jalvara.base.http.BaseProcessor;
import com.jalvara.base.http.Method;

public class GetUmreadNumberProcessor extends BaseProcessor<Resp_UnreadNumber> {

	public GetUmreadNumberProcessor(Context context) {
		super(context);
        setNeedToken(true);
	}

	@Override
	public int getMethod() {
		return Method.GET;
	}

	@Override
	public String getHost() {
		return SERVER + "/Message/GetUnreadNumber";
	}

    @Override
    protected Resp_UnreadNumber createFrom(byte[] data) throws Exception {
        // The body comes from getResultJson and is logged before toObject builds the result.
        String jsonString = getResultJson();
        Log.i("processor", jsonString);
        return toObject(jsonString, Resp_UnreadNumber.class);
    }

}
