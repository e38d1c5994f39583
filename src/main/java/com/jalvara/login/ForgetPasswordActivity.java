/*
 * Resets a forgotten password in two steps: the user asks for an SMS code for an 11-character
 * phone number, then submits the phone and code for server checking. sendCode leads to netSendMsm
 * and SendMsgProcessor, which start a 120-second VerifyCodeCount on the send button after a
 * success or a timeout. gotoNext leads to checkCode and CheckVerificationProcessor; a non-empty
 * verified code from the response opens SetPasswordActivity for a result, and any return from it
 * closes this screen too. Text watchers enable the next button only while both fields hold text.
 */
package com.jalvara.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ab.view.ioc.AbIocView;
import com.jalvara.MyApplication;
import com.jalvara.R;
import com.jalvara.base.BaseActivity;
import com.jalvara.base.http.BaseHttpProcessor;
import com.jalvara.processor.CheckVerificationProcessor;
import com.jalvara.processor.LoginProcessor;
import com.jalvara.processor.Resp_CheckCode;
import com.jalvara.processor.Resp_Login;
import com.jalvara.processor.Resp_SendSms;
import com.jalvara.processor.SendMsgProcessor;
import com.jalvara.utils.VerifyCodeCount;
import com.jalvara.view.LoadingDialog;

@SuppressLint("NewApi")
public class ForgetPasswordActivity extends BaseActivity {

	@AbIocView(id = R.id.user)
	private EditText userEdit;
	@AbIocView(click = "deletePhone", id = R.id.btn_delete_phone)
	private ImageView deletePhone;
	@AbIocView(id = R.id.verification_code)
	private EditText verCodeEdit;
	@AbIocView(click = "deleteVerCode", id = R.id.btn_delete_vercode)
	private ImageView deleteVerificationCode;

	@AbIocView(click = "gotoNext", id = R.id.next)
	private Button nextBtn;
	@AbIocView(click = "sendCode", id = R.id.send_msg)
	private Button sendCode;

	LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_forget_password);
		userEdit.addTextChangedListener(inputWatcher);
		verCodeEdit.addTextChangedListener(inputWatcherVerCode);
		initBackLayout();
	}

	/**
	 * Runs on every phone edit and re-evaluates the next button from both fields, since a change
	 * to either can flip checkInput.
	 */
	TextWatcher inputWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			nextBtn.setEnabled(checkInput());
			String phone = userEdit.getText().toString();
			deletePhone.setVisibility(isNull(phone) ? View.GONE : View.VISIBLE);
		}
	};

	TextWatcher inputWatcherVerCode = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			nextBtn.setEnabled(checkInput());
			String verCode = verCodeEdit.getText().toString();
			deleteVerificationCode.setVisibility(isNull(verCode) ? View.GONE : View.VISIBLE);
		}
	};

	public void deletePhone(View v) {
		userEdit.setText("");
	}

	public void deleteVerCode(View v) {
		verCodeEdit.setText("");
	}

	/**
	 * Only checks that both fields are non-empty; phone length is checked when a request is made.
	 */
	private boolean checkInput() {
		String phone = userEdit.getText().toString();
		String verCode = verCodeEdit.getText().toString();
		return !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(verCode);
	}

	/**
	 * Logs in directly with the phone and code through LoginProcessor. A successful response
	 * carrying user data saves the user, notifies LoginManager and closes the screen. Whenever the
	 * screen is not finishing, the server's Msg is shown.
	 */
	public void netLogin() {
		final String phone = userEdit.getText().toString();
		String verCode = verCodeEdit.getText().toString();
		// An empty phone passes this test, because only a non-empty number whose length is not 11
		// is rejected here.
		if (!TextUtils.isEmpty(phone) && !(phone.length() == 11)) {
			showToast("手机号码长度不正确");
		} else if (!(verCode.length() > 0)) {
			showToast("请输入验证码");
		} else {
			showLoading("正在登陆...");
			LoginProcessor processor = new LoginProcessor(this, phone, verCode);
			processor.setOnResponseListener(new BaseHttpProcessor.ResponseListener<Resp_Login>() {
				@Override
				public void onResponseSuccess(Resp_Login data) {
					if (!(ForgetPasswordActivity.this.isFinishing())) {
						hideLoading();
						if (data.success()) {
							if (data.Data != null) {
								MyApplication.getInstance().saveUserInfo(data.Data);
								LoginManager.getInstance().sendLoginSuccessCallBack(data.Data);
								finish();
							}
						}
						showToast(data.Msg);
					}
				}

				@Override
				public void onResponseError(int statusCode, String data, Throwable e) {
					if (!(ForgetPasswordActivity.this.isFinishing())) {
						hideLoading();
						showToast("登陆失败，请稍后重试");
						if (e != null && e.toString().contains("TimeoutException")) {
							showToast("登陆超时，请稍后重试");
						} else {
							showToast(getString(R.string.on_error, "登陆"));
						}
					}

				}

			});
			processor.execute();
		}

	}

	/**
	 * Any return from the started SetPasswordActivity closes this screen, whatever the result
	 * code, so the user goes back past it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
		super.onActivityResult(requestCode, resultCode, mIntent);
		finish();
	}

	public void gotoNext(View v) {
		String phone = userEdit.getText().toString();
		// An empty phone passes here and is rejected in checkCode. For example, "12345" (5
		// characters) shows the length message, while an empty field shows checkCode's
		// empty-number message.
		if (!TextUtils.isEmpty(phone) && !(phone.length() == 11)) {
			showToast("手机号码长度不正确");
		} else {
			checkCode();
		}
	}

	public void sendCode(View v) {
		// 获取短信验证码
		netSendMsm();
	}

	private VerifyCodeCount codeCount;

	private void netSendMsm() {
		String phone = userEdit.getText().toString();
		// An empty phone number asks for one and sends nothing; a non-empty one must be exactly 11
		// characters.
		if (TextUtils.isEmpty(phone)) {
			showToast("手机号码不能为空");
			return;
		} else {
			if (!(phone.length() == 11)) {
				showToast("手机号码长度不正确");
				return;
			}
		}
		// 120 * 1000 = 120000 ms in total with a 1000 ms tick, which gives 120 one-second ticks. A
		// new counter is built on every send request but is started only inside the callbacks.
		codeCount = new VerifyCodeCount(120 * 1000, 1000, sendCode);
		SendMsgProcessor processor = new SendMsgProcessor(this, phone);
		processor.setOnResponseListener(new BaseHttpProcessor.ResponseListener<Resp_SendSms>() {
			@Override
			public void onResponseSuccess(Resp_SendSms data) {
				// Callbacks that arrive after the activity begins finishing are ignored, so a
				// closing window is not touched.
				if (!(ForgetPasswordActivity.this.isFinishing())) {
					hideLoading();
					// When the server refuses, the countdown does not start and the server's Msg
					// is shown, so the user can ask again at once.
					if (data.success()) {
						codeCount.start();
						showToast("验证码发送成功");
					} else {
						showToast(data.Msg);
					}
				}

			}

			@Override
			public void onResponseError(int statusCode, String data, Throwable e) {
				if (!(ForgetPasswordActivity.this.isFinishing())) {
					hideLoading();
					showToast(getString(R.string.on_error, "验证码发送"));
					// A timeout may still have sent the code, so the countdown still starts and the
					// button stays locked for the full period; the user is told it timed out.
					if (e != null && e.toString().contains("TimeoutException")) {
						showToast("验证码发送超时，请稍后重试");
						codeCount.start();
					} else {
						showToast(getString(R.string.on_error, "验证码发送"));
					}
				}
			}

		});
		processor.execute();
	}

	private void checkCode() {
		final String phone = userEdit.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			showToast("手机号码不能为空");
			return;
		} else if (!TextUtils.isEmpty(phone) && !(phone.length() == 11)) {
			showToast("手机号码长度不正确");
			return;
		}
		String verCode = verCodeEdit.getText().toString();
		// 检查验证码
		if (TextUtils.isEmpty(verCode)) {
			showToast("验证码不能为空");
			return;
		} else {
			showLoading("正在验证...");
			CheckVerificationProcessor processor = new CheckVerificationProcessor(this, phone, verCode);
			processor.setOnResponseListener(new BaseHttpProcessor.ResponseListener<Resp_CheckCode>() {
				@Override
				public void onResponseSuccess(Resp_CheckCode data) {
					if (!(ForgetPasswordActivity.this.isFinishing())) {
						hideLoading();
						if (data.success()) {
							// The code passed on is the one returned in the response's Data, not
							// the typed text. An empty Data counts as an invalid code, and the
							// flow stops here.
							String verCode = data.Data;
							if (isNull(verCode)) {
								showToast("无效的验证码");
							} else {
								showToast("验证成功");
								Intent intent = new Intent(ForgetPasswordActivity.this, SetPasswordActivity.class);
								intent.putExtra("phone", phone);
								intent.putExtra("verCode", verCode);
								// Request code 0; onActivityResult does not check it.
								startActivityForResult(intent, 0);
							}
						} else {
							showToast(data.Msg);
						}
					}
				}

				@Override
				public void onResponseError(int statusCode, String data, Throwable e) {
					if (!(ForgetPasswordActivity.this.isFinishing())) {
						hideLoading();
						showToast(getString(R.string.on_error, "验证码"));
						if (e != null && e.toString().contains("TimeoutException")) {

						} else {
							showToast(getString(R.string.on_error, "验证码"));
						}
					}
				}

			});
			processor.execute();
		}
	}
}
