/*
 * Last step of password recovery. It takes the new password twice, checks its length and that both
 * entries match, then posts the phone and verification code from the intent extras together with
 * the new password to /Common/ResetPassword. On success it returns RESULT_OK to the screen that
 * started it and closes.
 */
package com.jalvara.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ab.view.ioc.AbIocView;
import com.jalvara.R;
import com.jalvara.base.BaseActivity;
import com.jalvara.base.http.BaseHttpProcessor;
import com.jalvara.base.http.Processor;
import com.jalvara.processor.BaseResp;

/**
 * 找回密码：验证码通过后设置新密码，extras "phone"、"verCode"。
 */
public class SetPasswordActivity extends BaseActivity {

	@AbIocView(id = R.id.password1)
	private EditText password1;
	@AbIocView(id = R.id.password2)
	private EditText password2;
	@AbIocView(click = "deleteP1", id = R.id.btn_delete_password1)
	private ImageView deleteP1;
	@AbIocView(click = "deleteP2", id = R.id.btn_delete_password2)
	private ImageView deleteP2;
	@AbIocView(click = "doSetPassword", id = R.id.finish)
	private Button finish;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_set_pswd);
		initTitleLayout("设置新密码", false, "返回");
	}

	public void deleteP1(View v) {
		password1.setText("");
	}

	public void deleteP2(View v) {
		password2.setText("");
	}

	public void doSetPassword(View v) {
		String pwd1 = password1.getText().toString();
		String pwd2 = password2.getText().toString();
		// Both fields must be 6 to 20 characters inclusive. For example, a 5- or 21-character
		// entry in either field stops here, before the match check.
		if (pwd1.length() < 6 || pwd1.length() > 20 || pwd2.length() < 6 || pwd2.length() > 20) {
			showToast("密码长度为6-20个字符");
			return;
		}
		if (!pwd1.equals(pwd2)) {
			showToast("两次新密码不一致");
			return;
		}
		// The anonymous subclass supplies the parsing step: it ignores the raw bytes and converts
		// the processor's result JSON into a BaseResp.
		Processor<BaseResp> processor = new Processor<BaseResp>(this, "/Common/ResetPassword") {
			@Override
			protected BaseResp createFrom(byte[] data) throws Exception {
				return toObject(getResultJson(), BaseResp.class);
			}
		};
		processor.addParam("MobileNumber", getIntent().getStringExtra("phone"));
		processor.addParam("VerificationCode", getIntent().getStringExtra("verCode"));
		// pwd2 equals pwd1 at this point, so either would do.
		processor.addParam("NewPassword", pwd2);
		processor.setOnResponseListener(new BaseHttpProcessor.ResponseListener<BaseResp>() {
			@Override
			public void onResponseSuccess(BaseResp data) {
				// A reply that arrives while the screen is finishing is dropped, including the
				// hideLoading call.
				if (isFinishing()) {
					return;
				}
				hideLoading();
				if (data != null && data.success()) {
					showToast("密码设置成功，请使用新密码登录");
					setResult(RESULT_OK);
					finish();
				} else if (data != null) {
					showToast(data.Msg);
				}
			}

			@Override
			public void onResponseError(int statusCode, String data, Throwable e) {
				if (!isFinishing()) {
					hideLoading();
					showToast(getString(R.string.on_error, "密码设置"));
				}
			}
		});
		showLoading();
		processor.execute();
	}
}
