/*
 * Adds a token-freshness check in front of BaseHttpProcessor.execute when needToken is set. It
 * reads Token and UnixExpirationTime from its own Prefs, which getPrefs returns, so authorize
 * stores new values where this check reads them. On success, authorize calls execute again, and
 * the request then passes the check.
 */
package com.jalvara.base.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.jalvara.utils.prefs.BanYinPrefsHepler;
import com.jalvara.utils.prefs.Prefs;

public abstract class BaseProcessor<T> extends BaseHttpProcessor<T> {
    private final String TAG = "BaseProcessor";
    private final Context context;
    private Prefs prefs;

    public BaseProcessor(Context context) {
        super(context);
        this.context = context;
        prefs = new BanYinPrefsHepler(context).getPrefs();
    }

    /**
     * 设置是否需要Token验证
     *
     * @param needToken
     */
    protected void setNeedToken(boolean needToken) {
        this.needToken = needToken;
    }

    public Context getContext() {
        return this.context;
    }

    @Override
    public Prefs getPrefs() {
        return this.prefs;
    }

    /**
     * 执行请求
     */
    @Override
    public void execute() {
        if (needToken) {
            String token = prefs.getString("Token", "");
            long timeOut = prefs.getLong("UnixExpirationTime", 0);
            // Milliseconds are multiplied by 10000 before being compared with the stored expiry.
            // The token passes only while this value is at or below the expiry and the token is
            // non-empty; otherwise authorize runs and no request is sent yet.
            long currentTime = System.currentTimeMillis() * 10000;
            if (currentTime <= timeOut && !TextUtils.isEmpty(token)) {
                addHeader("Token", token);
                super.execute();
            } else {
                authorize();
            }
        } else {
            super.execute();
        }
    }

    public static <T> T toObject(String result, Class<T> clz) {
        T object = null;
        try {
            Gson gson = new Gson();
            object = gson.fromJson(result, clz);
            Log.d("AppUtils-Json","JsonResponse,"+object.toString());
        } catch (Exception e) {
            Log.d("AppUtils-Json","JsonResponse Exception:"+e.toString());
        }
        return object;
    }
}
