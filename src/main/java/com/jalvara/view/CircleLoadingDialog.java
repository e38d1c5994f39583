/*
 * Wraps a plain Dialog that shows the circle loading layout with an optional hint line. The
 * wrapper only passes calls through: show, dismiss, cancel settings, the hint's text and
 * visibility, and a key listener all go to the inner Dialog or its TextView.
 */
package com.jalvara.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.jalvara.R;

public class CircleLoadingDialog {

    private Dialog dialog;
    private TextView hintTV;

    public CircleLoadingDialog(Context context){
        init(context);
    }

    private void init(Context context){
        dialog = new Dialog(context, R.style.loading_dialog_style);// 创建自定义样式dialog
        dialog.setContentView(R.layout.dialog_circle_loading);// 设置布局
        // Looked up on the dialog after setContentView, since the hint view only exists once the
        // layout is set.
        hintTV = (TextView) dialog.findViewById(R.id.hint_tv);
        dialog.setCanceledOnTouchOutside(false);// 点击外部不可取消
    }

    public void setCancelable(boolean flag){
        dialog.setCancelable(flag);
    }

    public void show(){
        dialog.show();
    }

    /**
     * 设置是否显示提示
     * @param visibility
     */
    public void setHintVisibility(int visibility){
        // Takes the View visibility constants, such as View.GONE to hide the hint and leave only
        // the spinner.
        hintTV.setVisibility(visibility);
    }

    /**
     * 设置提示文字
     * @param text
     */
    public void setHintText(String text){
        hintTV.setText(text);
    }

    public void dismiss(){
        dialog.dismiss();
    }

    /**
     * Gives callers the inner Dialog for any setting this wrapper does not pass through.
     */
    public Dialog getDialog(){
        return dialog;
    }

    public boolean isShowLoading(){
        return dialog.isShowing();
    }

    /**
     * Lets callers handle keys such as back while the dialog is shown, for example when it is not
     * cancelable.
     */
    public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener){
        dialog.setOnKeyListener(onKeyListener);
    }

}
