/*
 * Confirmation dialog whose setters only store the title, message, button labels and listeners in
 * fields. onCreate, which runs when the dialog is first shown, builds the views from those fields.
 * For that reason every setter must be called before the first show. The button listeners do not
 * close the dialog themselves, so each listener has to call dismiss.
 */
package com.jalvara.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvara.R;

public class ConfirmDialog extends Dialog {

	private Context context;

	private String title;
	private String msg;

	private String okStr;
	private String cancelStr;

	private View.OnClickListener okListener;
	private View.OnClickListener cancelListener;

	private TextView titleView;
	private TextView msgView;
	private Button okButton;
	private Button cancelButton;

	public ConfirmDialog(Context context) {
		super(context, R.style.confirm_dialog);
		this.context = context;
		// The dialog cannot be closed by tapping outside it; the user must press a button.
		setCanceledOnTouchOutside(false);
	}

	/**
	 * Overrides Dialog.setTitle(int) to only store the resolved string, which onCreate applies
	 * later.
	 */
	@Override
	public void setTitle(int id) {
		title = context.getString(id);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMessage(int id) {
		msg = context.getString(id);
	}

	public void setMessage(String message) {
		msg = message;
	}

	public void setOkListener(String okStr, View.OnClickListener listener) {
		this.okStr = okStr;
		okListener = listener;
	}

	public void setCancelListener(String cancelStr,
			View.OnClickListener listener) {
		this.cancelStr = cancelStr;
		cancelListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_layout);
		titleView = (TextView) findViewById(R.id.title);
		msgView = (TextView) findViewById(R.id.msg);
		cancelButton = (Button) findViewById(R.id.cancel);
		okButton = (Button) findViewById(R.id.ok);

		// An empty or null title hides the title view completely.
		if (TextUtils.isEmpty(title)) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(title);
		}

		if (TextUtils.isEmpty(msg)) {
			msgView.setVisibility(View.GONE);
		} else {
			msgView.setVisibility(View.VISIBLE);
			msgView.setText(msg);
		}

		// A button is shown only when it has both a label and a listener. A missing button also
		// hides btn_line, so the divider is kept only when both buttons are present.
		if (TextUtils.isEmpty(okStr) || okListener == null) {
			findViewById(R.id.btn_line).setVisibility(View.GONE);
			okButton.setVisibility(View.GONE);
		} else {
			okButton.setText(okStr);
			okButton.setOnClickListener(okListener);
		}

		if (TextUtils.isEmpty(cancelStr) || cancelListener == null) {
			findViewById(R.id.btn_line).setVisibility(View.GONE);
			cancelButton.setVisibility(View.GONE);
		} else {
			cancelButton.setText(cancelStr);
			cancelButton.setOnClickListener(cancelListener);
		}
	}
}
