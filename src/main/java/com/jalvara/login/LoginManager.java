/*
 * Singleton that asks MyApplication whether someone is logged in, opens LoginActivity from the
 * application context, and starts the push tag binding after login.
 */
package com.jalvara.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.jalvara.MyApplication;
import com.jalvara.receiver.JPushManager;

/**
 * Login state (from the stored user) and the way to the login screen; callable from any thread.
 */
public class LoginManager {
	private static final LoginManager instance = new LoginManager();

	public static LoginManager getInstance() {
		return instance;
	}

	public boolean isLogin() {
		return MyApplication.getInstance().isLogin();
	}

	/**
	 * @param startLogin 未登录时是否打开登录界面
	 */
	public boolean isLogin(boolean startLogin) {
		boolean login = isLogin();
		if (!login && startLogin) {
			startLoginActivity();
		}
		return login;
	}

	public void startLoginActivity() {
		Runnable r = new Runnable() {
			@Override
			public void run() {
				Context ctx = MyApplication.getInstance();
				Intent intent = new Intent(ctx, LoginActivity.class);
				// NEW_TASK is needed because the start comes from the application context, not
				// from an activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ctx.startActivity(intent);
			}
		};
		// Activities are started on the main thread. From a background thread the launch is posted
		// to the main looper, so it happens after this method returns.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			new Handler(Looper.getMainLooper()).post(r);
		}
	}

	public void sendLoginSuccessCallBack(User user) {
		JPushManager.getInstance().bandJPushTagName();
	}
}
