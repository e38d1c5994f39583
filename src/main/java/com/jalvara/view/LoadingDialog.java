/*
 * Wraps a loading Dialog with a text line that can be set at construction or later. All calls are
 * passed through to the inner Dialog, including show, dismiss, cancel settings and the cancel
 * listener.
 */
package com.jalvara.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.jalvara.R;

public class LoadingDialog {

	private Dialog dialog;
	private TextView loadText;

	public LoadingDialog(Context context) {
		init(context);
	}

	public LoadingDialog(Context context, String text) {
		init(context);
		// Set after init, because loadText is only found once the layout is in place.
		loadText.setText(text);
	}

	private void init(Context context) {
		dialog = new Dialog(context, R.style.loading_dialog_style);// 创建自定义样式dialog
		dialog.setContentView(R.layout.dialog_loading);// 设置布局
		loadText = (TextView) dialog.findViewById(R.id.loading_tv);
		dialog.setCanceledOnTouchOutside(false);// 点击外部不可取消
	}

	public void setCancelable(boolean flag) {
		dialog.setCancelable(flag);
	}

	public void setLoadText(String loadStr) {
		loadText.setText(loadStr);
	}

	public void showLoading() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public Dialog getDialog() {
		return dialog;
	}

	public boolean isShowLoading() {
		return dialog.isShowing();
	}

	/**
	 * The listener is called when the dialog is cancelled, for example by the back key, but not
	 * when dismiss is called directly.
	 */
	public void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
		dialog.setOnCancelListener(cancelListener);
	}

}
