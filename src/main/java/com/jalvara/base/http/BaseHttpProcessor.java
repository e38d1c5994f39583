/*
 * Sends one HTTP request through MyHttpClient and turns the reply into a T for a ResponseListener,
 * optionally answering from HttpCache first and renewing the token on an auth failure. execute
 * keys HttpCache by the full request URL. With caching enabled, a cached body goes straight to
 * dealResult, and a miss falls through to request, which sends GET or POST through
 * responseHandler. A 200 reply is optionally cached, then parsed by dealResult, which calls the
 * subclass's createFrom and checks the common BaseResp status. An Unauthorized failure or status
 * 615 runs authorize, which stores a new token, adds it as a header and calls execute again.
 */
package com.jalvara.base.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ab.util.AbAppUtil;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jalvara.MyApplication;
import com.jalvara.login.LoginManager;
import com.jalvara.processor.AuthorizeProcessor;
import com.jalvara.processor.BaseResp;
import com.jalvara.processor.Resp_Token;
import com.jalvara.utils.prefs.BanYinPrefsHepler;
import com.jalvara.utils.prefs.Prefs;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpStatus;

import java.io.UnsupportedEncodingException;

public abstract class BaseHttpProcessor<T> {

    private static final String TAG = "BaseHttpProcessor";
    /** 版本号 */
    public static final String VERSION = "1.0";
    /** 网络错误 */
    public static final int NETWORK_ERROR = 1001;
    /** 服务器地址 */
    public static final String SERVER =
            MyApplication.isDebug ? "http://www.dev-server.example:8090" : "http://www.api-server.example:88";

    private final Context context;
    public Prefs prefs;
    private RequestParams params;
    private ResponseListener<T> responseListener;
    /**
     * Every addHeader call recomputes this flag. It is true only if the last header added was
     * Token, and subclasses read it to decide whether to check the stored token.
     */
    public boolean needToken = false;
    public boolean processoring = false;
    private boolean cacheEnabled;
    private boolean cacheResult;
    private HttpCache httpCache;

    private String resultJson = null;

    public BaseHttpProcessor(Context context) {
        this.context = context;
        // Headers are kept on MyHttpClient, not on this instance, so clearing them here drops
        // headers set by any earlier processor before Api-Version is added.
        MyHttpClient.removeAllHeaders();
        params = new RequestParams();
        httpCache = new HttpCache(context);
        addHeader("Api-Version", VERSION);
        prefs = new BanYinPrefsHepler(context).getPrefs();
    }

    public Prefs getPrefs() {
        return this.prefs;
    }

    /**
     * Returns null when Gson throws or maps the text to null (the toString log then throws and is
     * caught), so callers must null-check.
     */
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


    public void addHeader(String header, String value) {
        // Any header other than Token resets needToken to false, so call order decides the flag;
        // for example, adding Token and then Api-Version leaves it false.
        needToken = !TextUtils.isEmpty(header) && "Token".equals(header);
        MyHttpClient.addHeader(header, value);
    }

    /**
     * One handler serves every request this processor sends. onFailure treats a message of exactly
     * Unauthorized as an expired token and retries through authorize instead of reporting an
     * error.
     */
    private AsyncHttpResponseHandler responseHandler =
            new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    Log.i(TAG, "[Open URL] = " + getRequestUrl() + "   statusCode = " + statusCode);
                    // Only 200 is cached and parsed; any other success code goes to
                    // onResponseError with the body as text.
                    if (statusCode == HttpStatus.SC_OK) {
                        if (cacheResult) {
                            httpCache.cacheResult(responseBody);
                        }
                        dealResult(statusCode, responseBody);
                    } else {
                        if (responseListener != null) {
                            responseListener.onResponseError(statusCode, byte2String(responseBody), null);
                        }
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                      Throwable error) {
                    Log.i(TAG, "[Open URL] = " + getRequestUrl() + "   statusCode = " + statusCode);
                    if ("Unauthorized".equals(error.getMessage())) {
                        authorize();
                    } else {

                        Log.e(TAG, "[FAILED] = onFailure" + error.toString());
                        if (responseListener != null) {
                            responseListener.onResponseError(statusCode, byte2String(responseBody), error);
                        }
                    }

                }
            };

    /**
     * 执行请求
     */
    public void execute() {
        // The key is set on every call, whether or not the cache is read. It comes from
        // getRequestUrl, so a POST key carries no body parameters, and POSTs to one URL that
        // differ only in parameters share a key.
        httpCache.setCacheKey(getRequestUrl());
        if (cacheEnabled) {
            httpCache.setCallback(new HttpCache.CacheCallback() {
                @Override
                public void onCache(byte[] data) {
                    // A null from the cache counts as a miss and falls back to the network; a hit
                    // goes to dealResult as if it were a fresh 200.
                    if (data != null) {
                        dealResult(HttpStatus.SC_OK, data);
                    } else {
                        request();
                    }
                }
            });
            httpCache.execute();
        } else {
            request();
        }
    }

    public void removeCache(String cacheKey){
        httpCache.removeCache(cacheKey);
    }
    /**
     * 执行请求
     */
    private void request() {
        if (!AbAppUtil.isNetworkAvailable(context)) {
            if (responseListener != null) {
                responseListener.onResponseError(NETWORK_ERROR, "网络不可用,请检查网络", null);
            }
            processoring = false;
            return;
        }
        // Only GET is told apart. Any other method code, PUT or DELETE included, is sent as POST
        // with params in the body, while GET passes null because its params are already in the
        // URL.
        if (getMethod() == Method.GET) {
            MyHttpClient.get(context, getRequestUrl(), null, responseHandler);
        } else {
            MyHttpClient.post(context, getRequestUrl(), params, responseHandler);
        }
        processoring = true;
    }

    /**
     * 组装请求参数
     *
     * @param key 参数名
     * @param value 参数值
     */
    public void addParam(String key, Object value) {
        params.put(key, value);
    }

    /**
     * 设置返回结果监听器
     *
     * @param responseListener
     */
    public void setOnResponseListener(ResponseListener<T> responseListener) {
        this.responseListener = responseListener;
    }

    /**
     * 设置请求是否需要先获取缓存数据
     *
     * @param cacheEnabled
     */
    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        // Turning caching on also turns on cacheResult; turning it off leaves cacheResult as it
        // was.
        if (cacheEnabled) {
            this.cacheResult = true;
        }
    }

    /**
     * @return 请求是否需要先获取缓存数据
     */
    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    /**
     * 设置是否需要缓存返回的Response
     *
     * @param cacheResult
     */
    public void setCacheResult(boolean cacheResult) {
        this.cacheResult = cacheResult;
    }

    /**
     * @return 获取此请求的URL
     */
    private String getUrl() {
        StringBuilder builder = new StringBuilder(256);
        String host = getHost();
        if (!TextUtils.isEmpty(host)) {
            builder.append(host);
        }
        return builder.toString();
    }

    /**
     * @return 获取此请求的completeUrl
     */
    private String getRequestUrl() {
        StringBuilder sb = new StringBuilder(256).append(this.getUrl());
        // A query string is added only for GET and only when params render non-empty; for example,
        // params a=1 give host?a=1.
        if (getMethod() == Method.GET) {
            if (!TextUtils.isEmpty(params.toString())) {
                sb.append("?").append(params.toString());
            }
        }
        return sb.toString();
    }

    /**
     * 获取返回的JSON字符串
     *
     * @return
     */
    protected String getResultJson() {
        return this.resultJson;
    }

    /***
     * 处理结果数据
     *
     * @param statusCode
     * @param responseBody
     */
    private void dealResult(int statusCode, byte[] responseBody) {
        // processoring is cleared first, even if parsing later fails. createFrom runs before the
        // listener and token checks, so its exceptions reach the catch and are reported with the
        // decoded body.
        processoring = false;
        String responseString = null;
        BaseResp result;
        try {
            // An empty or missing body is reported as an error with the given status code, even
            // for a cache hit passed in as 200.
            if (responseBody != null && responseBody.length > 0) {
                responseString = new String(responseBody, "UTF-8");
                this.resultJson = responseString;
                Log.d(TAG, "[RESULT] = " + responseString);
                T data = createFrom(responseBody);
                if (responseListener != null) {
                    if (responseString != null) {
                        // The body is parsed a second time as the common BaseResp only to read
                        // Status. A failed parse gives null, and the typed result is still
                        // delivered.
                        result=	(BaseResp) BaseHttpProcessor.toObject(responseString,BaseResp.class);
                        if (result != null && result.Status == 615) {
                            // Token过期; the expired reply is not kept as this request's cached answer
                            httpCache.removeCache(getRequestUrl());
                            // The listener gets no callback for this reply. authorize either
                            // re-runs execute, which reports the new result, or opens login.
                            authorize();
                            return;
                        }
                    }
                    responseListener.onResponseSuccess(data);
                }
            } else {
                if (responseListener != null) {
                    responseListener.onResponseError(statusCode, byte2String(responseBody), null);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "[FAILED] = dealResult" + e.toString());
            if (responseListener != null) {
                responseListener.onResponseError(statusCode, responseString, e);
            }
        }
    }

    /**
     * Returns null for a null or empty body, so error callbacks may receive a null responseBody.
     */
    private String byte2String(byte[] responseBody) {
        String responseString = null;
        if (responseBody != null && responseBody.length > 0) {
            try {
                responseString = new String(responseBody, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return responseString;
    }

    public interface ResponseListener<T> {
        /**
         * 请求结果回调
         *
         * @param responseValue
         */
        void onResponseSuccess(T responseValue);

        /**
         * 请求错误回调
         *
         * @param errorCode
         */
        void onResponseError(int errorCode, String responseBody, Throwable error);
    }

    public abstract String getHost();

    public abstract int getMethod();

    /**
     * 从JSON字符串创建一个T类的对象
     *
     * @param resultJson
     * @return
     */
    protected abstract T createFrom(byte[] resultJson) throws Exception;

    /**
     * 授权
     */
    protected void authorize() {
        AuthorizeProcessor authorizeProcessor = new AuthorizeProcessor(context);
        authorizeProcessor.setOnResponseListener(new ResponseListener<Resp_Token>() {
            // A reply without a token does nothing further, so neither the listener nor login is
            // reached. Token and expiry go through getPrefs, which subclasses may override, and
            // execute runs on this object, so any subclass override runs again.
            @Override
            public void onResponseSuccess(Resp_Token responseValue) {
                if (responseValue != null && responseValue.Data != null
                        && responseValue.Data.Token != null) {

                    getPrefs().putString("Token", responseValue.Data.Token);
                    getPrefs().putLong("UnixExpirationTime", responseValue.Data.UnixExpirationTime);
                    addHeader("Token", responseValue.Data.Token);
                    execute();
                }
            }

            @Override
            public void onResponseError(int arg0, String responseBody, Throwable error) {
                // Any token error sends the user to login, and this processor's listener is not
                // told.
                LoginManager.getInstance().startLoginActivity();
            }

        });
        authorizeProcessor.execute();
    }
}
