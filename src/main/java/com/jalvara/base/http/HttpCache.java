/*
 * Keeps response bodies as files in the app's own HTTP cache directory, each file named by the MD5
 * of a key. setCacheKey must be called before execute or cacheResult, because both read that
 * shared field. execute reads the whole file and hands the bytes, or null, to the callback on the
 * main thread. cacheResult overwrites the file with new bytes. removeCache takes its key as an
 * argument and does not touch the stored key.
 */
package com.jalvara.base.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jalvara.MyApplication;
import com.jalvara.utils.IOUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Response bodies kept as files under the HTTP cache dir, one per request URL (file name = MD5 of the URL).
 */
public class HttpCache {
    private final Context context;
    private String cacheKey;
    private CacheCallback callback;

    public interface CacheCallback {
        void onCache(byte[] data);
    }

    public HttpCache(Context context) {
        this.context = context;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setCallback(CacheCallback callback) {
        this.callback = callback;
    }

    /**
     * Resolves the directory on every call, so reads, writes and deletes for the same key always
     * reach the same path.
     */
    private File file(String key) {
        File dir = StorageUtils.getOwnCacheDirectory(context, MyApplication.getInstance().getHTTPCacheDir());
        return new File(dir, new Md5FileNameGenerator().generate(key));
    }

    /** 读取缓存，在主线程回调，没有缓存时 data 为 null */
    public void execute() {
        byte[] data = null;
        File f = file(cacheKey);
        if (f.isFile()) {
            FileInputStream in = null;
            try {
                in = new FileInputStream(f);
                // The buffer is sized from the file length, and readFully either fills it
                // completely or throws. A short or failed read becomes null in the catch below.
                data = new byte[(int) f.length()];
                new DataInputStream(in).readFully(data);
            } catch (Exception e) {
                data = null;
            } finally {
                IOUtils.closeSilently(in);
            }
        }
        final byte[] result = data;
        // Copied into finals so the posted Runnable uses the data and callback as they were here,
        // even if setCallback is called again before it runs.
        final CacheCallback cb = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                cb.onCache(result);
            }
        });
    }

    public void cacheResult(byte[] data) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file(cacheKey));
            out.write(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeSilently(out);
        }
    }

    public void removeCache(String cacheKey) {
        file(cacheKey).delete();
    }
}
