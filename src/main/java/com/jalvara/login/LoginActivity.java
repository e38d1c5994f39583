/*
 * Login screen that checks the phone and password fields and sends them through LoginProcessor. On
 * success it stores the returned user, resumes push, lets LoginManager bind the push tags and
 * closes. The views are bound by AbIocView ids, and each click attribute names the public method
 * that handles that button.
 */
package com.jalvara.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.ab.view.ioc.AbIocView;
import com.jalvara.MyApplication;
import com.jalvara.R;
import com.jalvara.base.BaseActivity;
import com.jalvara.base.http.BaseHttpProcessor;
import com.jalvara.processor.LoginProcessor;
import com.jalvara.processor.Resp_Login;

/**
 * 登录界面，由LoginManager.startLoginActivity()打开。
 */
public class LoginActivity extends BaseActivity {

	@AbIocView(id = R.id.moblie)
	private EditText mobileEdit;
	@AbIocView(id = R.id.password)
	private EditText passwordEdit;
	@AbIocView(click = "deletePassword", id = R.id.btn_delete_password)
	private ImageView deletePassword;
	@AbIocView(click = "doLogin", id = R.id.login)
	private Button loginBtn;
	@AbIocView(click = "gotoForget", id = R.id.forget)
	private View forget;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_login);
		initTitleLayout("登录", false, "返回");
	}

	public void deletePassword(View v) {
		passwordEdit.setText("");
	}

	public void gotoForget(View v) {
		baseStartActivity(ForgetPasswordActivity.class);
	}

	public void doLogin(View v) {
		String phone = mobileEdit.getText().toString().trim();
		final String pwd = passwordEdit.getText().toString();
		// The checks run in order and stop at the first failure, so only one toast shows. The
		// phone is trimmed but the password is sent as typed, so spaces in it count.
		if (isNull(phone)) {
			showToast("手机号码不能为空");
		} else if (phone.length() != 11) {
			showToast("手机号码长度不正确");
		} else if (isNull(pwd)) {
			showToast("密码不能为空");
		} else {
			showLoading("正在登录...");
			LoginProcessor processor = new LoginProcessor(this, phone, pwd);
			processor.setOnResponseListener(new BaseHttpProcessor.ResponseListener<Resp_Login>() {
				@Override
				public void onResponseSuccess(Resp_Login data) {
					// The reply can arrive after the screen is closing; returning early skips
					// hideLoading and toasts on a finishing activity.
					if (isFinishing()) {
						return;
					}
					hideLoading();
					// A null reply gives no toast and leaves the screen open. An unsuccessful
					// reply, or one without Data, shows the server's Msg.
					if (data != null && data.success() && data.Data != null) {
						// 保存输入的密码，token过期时用它重新获取
						data.Data.LoginPassword = pwd;
						// The user is saved before sendLoginSuccessCallBack because the push
						// binding in JPushManager checks login state and reads the current user
						// from MyApplication.
						MyApplication.getInstance().saveUserInfo(data.Data);
						MyApplication.getInstance().setIsDoubleRole(data.Data.IsDoubleRole);
						JPushInterface.resumePush(getApplicationContext());
						LoginManager.getInstance().sendLoginSuccessCallBack(data.Data);
						showToast("登录成功");
						finish();
					} else if (data != null) {
						showToast(data.Msg);
					}
				}

				@Override
				public void onResponseError(int statusCode, String data, Throwable e) {
					if (isFinishing()) {
						return;
					}
					hideLoading();
					showToast(getString(R.string.on_error, "登录"));
				}
			});
			processor.execute();
		}
	}
}
