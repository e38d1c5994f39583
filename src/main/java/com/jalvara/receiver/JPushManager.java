/*
 * Singleton holding the unread-message count and the one TextView that shows it as a badge, plus
 * the push alias and tag binding done after login. netGetUnReadCount fetches the count from the
 * server and redraws the badge on success. bandJPushTagName registers the user with JPush and
 * records success in MyApplication, so later calls skip it.
 */
package com.jalvara.receiver;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.jalvara.MyApplication;
import com.jalvara.base.http.BaseHttpProcessor;
import com.jalvara.login.LoginManager;
import com.jalvara.login.User;
import com.jalvara.processor.GetUmreadNumberProcessor;
import com.jalvara.processor.Resp_UnreadNumber;

import java.util.HashSet;
import java.util.Set;

/**
 * 未读消息数及其角标，推送别名/标签绑定
 */
public class JPushManager {
	private static final JPushManager instance = new JPushManager();
	/**
	 * Public, so other code can set it; the badge changes only when refreshUnReadTv runs.
	 */
	public int unread;
	private TextView unReadTv;

	public static JPushManager getInstance() {
		return instance;
	}

	public void setUnReadTv(TextView tv) {
		unReadTv = tv;
	}

	public void refreshUnReadTv() {
		if (unReadTv != null) {
			unReadTv.setText(String.valueOf(unread));
			// A count of zero or less hides the badge. For example, 3 shows "3" and 0 hides it.
			unReadTv.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
		}
	}

	/** 登录后从服务器获取未读消息数 */
	public void netGetUnReadCount(Context context) {
		if (!LoginManager.getInstance().isLogin()) {
			return;
		}
		GetUmreadNumberProcessor processor = new GetUmreadNumberProcessor(context);
		processor.setOnResponseListener(new BaseHttpProcessor.ResponseListener<Resp_UnreadNumber>() {
			@Override
			public void onResponseSuccess(Resp_UnreadNumber data) {
				if (data != null && data.success()) {
					unread = data.Data;
					refreshUnReadTv();
				}
			}

			@Override
			public void onResponseError(int statusCode, String data, Throwable e) {
			}
		});
		processor.execute();
	}

	/** 每次登录绑定一次：别名为用户 Id，标签为身份和学校 */
	public void bandJPushTagName() {
		final MyApplication app = MyApplication.getInstance();
		// The flag in MyApplication is set only after a successful callback, so a failed bind is
		// tried again on the next call.
		if (!LoginManager.getInstance().isLogin() || app.isBindJPushTagName()) {
			return;
		}
		User user = app.getCurrentUser();
		Set<String> tags = new HashSet<String>();
		tags.add("role_" + user.Role);
		if (!TextUtils.isEmpty(user.SchoolId)) {
			tags.add("school_" + user.SchoolId);
		}
		JPushInterface.setAliasAndTags(app, user.Id, tags, new TagAliasCallback() {
			@Override
			public void gotResult(int code, String alias, Set<String> tags) {
				// JPush reports 0 for success; any other code leaves the flag unset.
				if (code == 0) {
					app.bindedJPushTagName(true);
				}
			}
		});
	}
}
