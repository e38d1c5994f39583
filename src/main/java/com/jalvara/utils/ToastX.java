/*
 * Shows a short toast with the application context from any thread: at once on the main thread,
 * otherwise posted through one shared main-looper Handler.
 */
package com.jalvara.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.jalvara.base.BaseApplication;

/**
 * 显示提示，可在任意线程调用
 */
public class ToastX {
	private static final Handler handler = new Handler(Looper.getMainLooper());

	public static void show(final String text) {
		Runnable r = new Runnable() {
			@Override
			public void run() {
				Toast.makeText(BaseApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
			}
		};
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			handler.post(r);
		}
	}
}
