/*
 * Targets SERVER plus a fixed path given at construction and sends POST unless setMethod changes
 * it. execute is inherited unchanged, so no expiry check runs before the request.
 */
package com.jalvara.base.http;

import android.content.Context;

public abstract class Processor<T> extends BaseHttpProcessor<T> {
    private final String TAG = "Processor";
    private final Context context;
    private String url;

    private int method = Method.POST;

    public Processor(Context context, String url) {
        super(context);
        this.context = context;
        this.url = url;
    }

    /**
     * 设置是否需要Token验证
     *
     * @param needToken
     */
    public void setNeedToken(boolean needToken) {
        // Only true does anything: the stored Token, or null if none is saved, is added as a
        // header. Passing false does not remove a header already set.
        if (needToken) {
            addHeader("Token", this.getPrefs().getString("Token", null));
        }
    }

    public Context getContext() {
        return this.context;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    @Override
    public int getMethod() {
        return method;
    }

    @Override
    public String getHost() {
        return new StringBuilder(BaseHttpProcessor.SERVER).append(url).toString();
    }
}
