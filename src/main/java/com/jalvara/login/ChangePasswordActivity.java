/*
 * Lets a logged-in user change their password. The old, new and repeated passwords are read when
 * the finish button is tapped, checked locally, and sent with the user's mobile number to
 * "/Common/ModifyOldPassword" through a Processor. AbIocView annotations bind the views and click
 * handlers, so names such as doSetPassword must match public methods here. Text watchers keep each
 * field's clear icon in step with its text, and one shared see flag drives the old-password
 * visibility toggle. A confirmed change replaces the stored password in MyApplication, sets
 * RESULT_OK and closes the screen.
 */
package com.jalvara.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ab.view.ioc.AbIocView;
import com.jalvara.MyApplication;
import com.jalvara.R;
import com.jalvara.base.BaseActivity;
import com.jalvara.base.http.BaseHttpProcessor;
import com.jalvara.base.http.Processor;
import com.jalvara.processor.BaseResp;
import com.jalvara.utils.image.MyImageLoader;
import com.jalvara.view.LoadingDialog;

@SuppressLint("NewApi")
public class ChangePasswordActivity extends BaseActivity {

	@AbIocView(id = R.id.user_head)
	private ImageView userHeadImage;

	@AbIocView(id = R.id.old_password)
	private EditText oldPassword;

	@AbIocView(id = R.id.password1)
	private EditText password1;

	@AbIocView(id = R.id.password2)
	private EditText password2;

	@AbIocView(id = R.id.see_password_layout)
	private View seePassword;

	@AbIocView(click = "deleteOldPassword", id = R.id.btn_delete_old_password)
	private ImageView deleteOldPassword;

	@AbIocView(click = "deleteP1", id = R.id.btn_delete_password1)
	private ImageView deleteP1;

	@AbIocView(click = "deleteP2", id = R.id.btn_delete_password2)
	private ImageView deleteP2;

	@AbIocView(id = R.id.see_password)
	private ImageView seePasswordImage;

	@AbIocView(click = "doSetPassword", id = R.id.finish)
	private Button finish;

	/**
	 * Both visibility listeners read and flip this one value, so tapping either the layout or the
	 * icon toggles the same state; it starts false.
	 */
	private boolean see = false;

	LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_change_pswd);
		initBackLayout();
		oldPassword.addTextChangedListener(inputWatcherOld);
		password1.addTextChangedListener(inputWatcher1);
		password2.addTextChangedListener(inputWatcher2);
		// Each tap alternates the old-password field's transformation. The first tap (see false)
		// applies PasswordTransformationMethod and sets see true; the next applies
		// HideReturnsTransformationMethod and resets it. The two new-password fields are never
		// changed.
		seePassword.setOnClickListener(new View.OnClickListener() {
			// the listener of words
			@Override
			public void onClick(View v) {
				if (see) {
					oldPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					see = false;
				} else {
					oldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
					see = true;
				}
			}
		});
		seePasswordImage.setOnClickListener(new View.OnClickListener() {
			// the listener of picture
			@Override
			public void onClick(View v) {
				if (see) {
					oldPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					see = false;
				} else {
					oldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
					see = true;
				}
			}
		});
		// With no logged-in user the screen closes right after setup. Otherwise the current user's
		// head image is loaded, and this step is skipped when no user object is available.
		if (!LoginManager.getInstance().isLogin(true)) {
			finish();
		} else {
			User user = MyApplication.getInstance().getCurrentUser();
			if (user != null) {
				String imageUrl = user.HeadImgUrl;
				MyImageLoader.getInstance().displayImage(imageUrl, userHeadImage);
			}
		}
	}

	private User getCurrentUser() {
		return MyApplication.getInstance().getCurrentUser();
	}

	/**
	 * True only when all three fields hold at least one character; length and matching are checked
	 * later in netSetPassword.
	 */
	private boolean checkInput() {
		String pwold = oldPassword.getText().toString();
		String pw1 = password1.getText().toString();
		String pw2 = password2.getText().toString();
		return !TextUtils.isEmpty(pwold) && !TextUtils.isEmpty(pw1) && !TextUtils.isEmpty(pw2);
	}

	/**
	 * Bound by AbIocView to the finish button. If any field is empty, the tap does nothing and
	 * shows no message.
	 */
	public void doSetPassword(View v) {
		if (checkInput()) {
			netSetPassword();
		}
	}

	public void gotoRegist(View v) {
	}

	public void netSetPassword() {
		// 输入的密码
		final String pwold = oldPassword.getText().toString();

		final String pwd1 = password1.getText().toString();
		final String pwd2 = password2.getText().toString();

		if (isNull(pwold)) {
			showToast("旧密码不能为空");
		}

		// Both new entries must be 6 to 20 characters long. For example, "abc12" (5 characters) in
		// either field shows the length message and nothing is sent.
		if (pwd1.length() < 6 || pwd1.length() > 20 || pwd2.length() < 6 || pwd2.length() > 20) {
			showToast("密码长度为6-20个字符");
		} else {
			if (!pwd1.equals(pwd2)) {
				showToast("两次新密码不一致");
				return;
			}
			// createFrom ignores the raw bytes and maps the processor's result JSON onto a
			// BaseResp.
			Processor<BaseResp> processor = new Processor<BaseResp>(this, "/Common/ModifyOldPassword") {
				@Override
				protected BaseResp createFrom(byte[] data) throws Exception {
					return toObject(getResultJson(), BaseResp.class);
				}
			};
			processor.addParam("MobileNumber", getCurrentUser().MobileNumber);
			processor.addParam("OldPassword", pwold);
			// pwd2 equals pwd1 at this point, because unequal entries returned above.
			processor.addParam("NewPassword", pwd2);
			processor.setOnResponseListener(new BaseHttpProcessor.ResponseListener<BaseResp>() {
				@Override
				public void onResponseSuccess(BaseResp data) {
					// Callbacks that arrive after the activity has started finishing are dropped,
					// so a closing screen gets no toast and no result.
					if (!(ChangePasswordActivity.this.isFinishing())) {
						hideLoading();
						// If success() is false, the loading dialog is only hidden; the screen
						// stays open and no message is shown.
						if (data.success()) {
							showToast("密码修改成功");
							setResult(RESULT_OK);
							// The locally stored password changes only after the server confirms,
							// which keeps it in line with the server.
							MyApplication.getInstance().updateUserPassword(pwd2);
							finish();
						}
					}
				}

				@Override
				public void onResponseError(int statusCode, String data, Throwable e) {
					if (!(ChangePasswordActivity.this.isFinishing())) {
						hideLoading();
						showToast("修改失败，请稍后重试");
						// A timeout is not a confirmed change: the screen stays open and the user is
						// told it timed out. The stored password is updated only on the success path.
						if (e != null && e.toString().contains("TimeoutException")) {
							showToast("密码修改超时，请稍后重试");
						} else {
							showToast(getString(R.string.on_error, "密码修改"));
						}
					}
				}

			});
			// The loading dialog is shown only while the processor's processoring flag is false.
			// It is raised before execute so the success and error paths can hide it.
			if (!processor.processoring) {
				showLoading();
			}
			processor.execute();
		}

	}

	TextWatcher inputWatcherOld = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// The clear icon is visible only while the field has text. deleteOldPassword empties
			// the field, which runs this watcher again and hides the icon.
			deleteOldPassword.setVisibility(isNull(oldPassword.getText().toString()) ? View.GONE : View.VISIBLE);
		}
	};
	TextWatcher inputWatcher1 = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			deleteP1.setVisibility(isNull(password1.getText().toString()) ? View.GONE : View.VISIBLE);
		}
	};
	TextWatcher inputWatcher2 = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			deleteP2.setVisibility(isNull(password2.getText().toString()) ? View.GONE : View.VISIBLE);
		}
	};

	public void deleteOldPassword(View v) {
		oldPassword.setText("");
	}

	public void deleteP1(View v) {
		password1.setText("");
	}

	public void deleteP2(View v) {
		password2.setText("");
	}

}
