/*
 * Wraps one static AsyncHttpClient shared by the whole process, so a header added or removed here
 * applies to every later get and post from any caller. Context, params and handler pass straight
 * through to loopj.
 */
package com.jalvara.base.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * The one loopj client of the app; its headers are shared by all requests.
 */
public class MyHttpClient {
    /**
     * Created once at class load and never replaced.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static void removeAllHeaders() {
        client.removeAllHeaders();
    }

    public static void addHeader(String header, String value) {
        client.addHeader(header, value);
    }

    public static void get(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.get(context, url, params, handler);
    }

    public static void post(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(context, url, params, handler);
    }
}
