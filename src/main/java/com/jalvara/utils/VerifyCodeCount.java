/*
 * Countdown timer for a resend button. The constructor remembers the button's text so onFinish can
 * put it back.
 */
package com.jalvara.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 验证码重发倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复
 */
public class VerifyCodeCount extends CountDownTimer {
	private final Button button;
	private final CharSequence text;

	public VerifyCodeCount(long millisInFuture, long countDownInterval, Button button) {
		super(millisInFuture, countDownInterval);
		this.button = button;
		this.text = button.getText();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setEnabled(false);
		// Integer division truncates, so 59,400 ms left shows 59.
		button.setText(millisUntilFinished / 1000 + "秒后重发");
	}

	@Override
	public void onFinish() {
		button.setEnabled(true);
		button.setText(text);
	}
}
