/*
 * Base screen for the app's activities. On creation it builds a loading dialog, reads the theme's
 * close animations and registers a receiver that finishes the activity when the exit broadcast
 * arrives; onDestroy unregisters it. Subclasses call its helpers to start other activities, wire
 * back buttons and titles, show toasts and prompt dialogs, and toggle empty and network-error
 * views that are looked up lazily from the layout. A pause flag kept by onResume and onPause stops
 * toasts while the screen is in the background. On the main screen, two Back presses within two
 * seconds quit the app.
 */
package com.jalvara.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.jalvara.MyApplication;
import com.jalvara.R;
import com.jalvara.activity.MainActivity;
import com.jalvara.utils.ToastX;
import com.jalvara.utils.image.MyImageLoader;
import com.jalvara.view.ConfirmDialog;
import com.jalvara.view.EmptyViewLayout;
import com.jalvara.view.LoadingDialog;
import com.jalvara.view.NetErrorLayout;
import com.jalvara.view.TitleLayout;

public class BaseActivity extends AbActivity {

    /**
     * Every live BaseActivity holds one of these, so the single broadcast sent by
     * BaseApplication.quit finishes all of them.
     */
    private BroadcastReceiver exitReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    protected boolean isLoading;
    /**
     * True from onPause until the next onResume; showToast checks it and drops messages while the
     * screen is in the background.
     */
    private boolean isPause;
    /**
     * Package-private so BaseFragment can set its text directly. It is created in onCreate, so the
     * loading helpers must not be called before that.
     */
    LoadingDialog loadingDialog;
    /**
     * Time in milliseconds of the last Back press that showed the exit hint. Starting at 0 makes
     * the first press always fall outside the two-second window.
     */
    private long exitTime = 0;
    /**
     * A single Toast is reused, so a new message replaces the text of a visible one instead of
     * stacking another toast.
     */
    private Toast toast;
    /**
     * Resource ids read from the theme by initAnim, 0 when the theme lacks them; finish passes
     * both to overridePendingTransition.
     */
    protected int activityCloseEnterAnimation;
    protected int activityCloseExitAnimation;
    /**
     * Set by initTitleLayout; it stays null if the content view has no R.id.title_layout.
     */
    TitleLayout titleLayout;
    protected EmptyViewLayout emptyView;
    protected NetErrorLayout netWorkView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialog(this);
        initAnim();
        // Registered here and unregistered in onDestroy, so each instance listens exactly once for
        // the whole of its life; moving either call breaks the pairing. From Android 13 on it is
        // registered as not exported: only the app's own exit broadcast reaches it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(exitReceiver, new IntentFilter(
                    BaseApplication.ACTION_EXIT_APP), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(exitReceiver, new IntentFilter(
                    BaseApplication.ACTION_EXIT_APP));
        }
    }

    /**
     * Must run after setContentView, because it searches the current content view; if there is no
     * title layout it does nothing.
     */
    protected void initTitleLayout(String titleName, boolean isOnlyText,
            String backName) {
        titleLayout = (TitleLayout) findViewById(R.id.title_layout);
        if (titleLayout != null) {
            titleLayout.setTitleName(titleName);
            titleLayout.setBackStyle(isOnlyText, backName);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onDestroy() {
        // The empty layout replaces the subclass's view tree before the framework tears the
        // activity down.
        setContentView(R.layout.null_view);
        super.onDestroy();
        // Pairs with the registration in onCreate; each instance registers once and unregisters
        // once.
        unregisterReceiver(exitReceiver);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the theme's close animation plays on every finish path,
        // including the exit receiver and the back buttons. Ids of 0 mean no animation.
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
    }

    /**
     * REORDER_TO_FRONT brings an existing instance of cls in the task to the front rather than
     * stacking a new one. A null bundle adds no extras.
     */
    public void baseStartActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    public void baseStartActivity(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /**
     * Same launch rules; the result comes back through onActivityResult under requestCode.
     */
    public void baseStartActivityForResult(Class<?> cls, Bundle bundle,
            int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Both the back area and its icon finish the activity. Either may be missing from the layout
     * and is then skipped, so call this after setContentView.
     */
    protected void initBackLayout() {
        View backView = findViewById(R.id.back_layout);
        ImageView backIv = (ImageView) findViewById(R.id.back_iv);
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        if (backIv != null) {
            backIv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * True for both null and "".
     */
    protected boolean isNull(String text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * A null or empty name leaves the current title unchanged. It writes straight to title_text,
     * not through titleLayout.
     */
    protected void setTitleName(String name) {
        TextView titleView = (TextView) findViewById(R.id.title_text);
        if (titleView != null && !isNull(name)) {
            titleView.setText(name);
        }
    }

    /**
     * 从主题中读取关闭Activity时的动画
     */
    private void initAnim() {
        // Two-step lookup: first the resource id of the theme's windowAnimationStyle, then the
        // close enter and exit attributes inside that style. getResourceId falls back to 0 for any
        // attribute that is absent. Each TypedArray is recycled before the variable is reused.
        TypedArray typedArray = getTheme()
                .obtainStyledAttributes(
                        new int[] { android.R.attr.windowAnimationStyle });
        int windowAnimationStyleResId = typedArray.getResourceId(0, 0);
        typedArray.recycle();

        typedArray = getTheme().obtainStyledAttributes(windowAnimationStyleResId,
                new int[] {
                        android.R.attr.activityCloseEnterAnimation,
                        android.R.attr.activityCloseExitAnimation });
        activityCloseEnterAnimation = typedArray.getResourceId(0, 0);
        activityCloseExitAnimation = typedArray.getResourceId(1, 0);
        typedArray.recycle();
    }

    /**
     * top bar是否需要显示 子类可以重写
     * 
     * @return
     */
    public boolean getTopbarFlag() {
        // 默认false
        return false;
    }

    /**
     * 获取图片加载对象
     * 
     * @return
     */
    public MyImageLoader getImageLoader() {
        return MyImageLoader.getInstance();
    }

    /**
     * 设置载入框的返回键是否可以点击
     * 
     * @param flag true表示可点击，false不可点击
     */
    public void setCancelable(boolean flag) {
        // Forwards to the dialog created in onCreate.
        loadingDialog.setCancelable(flag);
    }

    /**
     * 是否显示载入框
     * 
     * @return true显示，false隐藏
     */
    public boolean isShowLoading() {
        return loadingDialog.isShowLoading();
    }

    /**
     * 显示进度框
     */
    public void showLoading() {
        loadingDialog.showLoading();
    }

    /**
     * 显示进度框并附带提示信息
     * 
     * @param text
     */
    public void showLoading(String text) {
        // The text is set before showing, so the dialog appears with it.
        loadingDialog.setLoadText(text);
        loadingDialog.showLoading();
    }

    /**
     * 取消进度框
     */
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    /**
     * 显示消息框
     * 
     * @param content
     */
    public void showToast(String content) {
        // Messages sent while paused are dropped, not queued.
        if (!isPause) {
            // The first call creates the toast; later calls only swap its text.
            if (toast == null) {
                toast = Toast.makeText(this, content, Toast.LENGTH_SHORT);
            }
            toast.setText(content);
            toast.show();
        }
    }

    /**
     * 检查当前的Activity是否是忽略返回键和onBackPressed的
     * 
     * @return
     */
    private boolean checkActivityFinish() {
        // Only an activity whose simple class name equals MainActivity's gets the double-press
        // exit. A subclass of MainActivity has its own name and falls through to the normal Back
        // handling.
        String clsName = getClass().getSimpleName();
        return clsName.equals(MainActivity.class.getSimpleName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flg = false;
        // On the main screen the Back key goes to exit() and is reported as unhandled (false);
        // other keys, such as volume, take their usual way.
        if (keyCode == KeyEvent.KEYCODE_BACK && checkActivityFinish()) {
            exit();
        } else {
            flg = super.onKeyDown(keyCode, event);
        }
        return flg;
    }

    /**
     * A first press, or any press more than 2000 ms after the last hint, shows the hint and
     * restamps the time. A second press within that window calls quit on the application. Example:
     * presses at 10000 and 11500 differ by 1500, so the app quits. Presses at 10000 and 12500
     * differ by 2500, so the hint shows again and the window restarts at 12500.
     */
    public void exit() {
        if ((System.currentTimeMillis() - exitTime) > 2000L) {
            ToastX.show("\u518d\u6309\u4e00\u6b21\u9000\u51fa\u7a0b\u5e8f");
            exitTime = System.currentTimeMillis();
        } else {
            MyApplication.getInstance().quit();
        }
    }

    /**
     * 显示对话框
     * 
     * @param text
     */
    public void showPromptDialog(String text) {
        // Single-button dialog; its OK button, labelled from R.string.text_ok, only dismisses it.
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage(text);
        dialog.setOkListener(getString(R.string.text_ok), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 子类可重写
     * 
     * @return 默认this
     */
    protected Activity getActivity() {
        return this;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // TRIM_MEMORY_UI_HIDDEN arrives when the app's UI is no longer visible; only then is a
        // collection and finalization requested.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            System.gc();
            System.runFinalization();
        }
    }

    /**
     * The first successful lookup is cached. If the layout has no empty_view, the field stays null
     * and each call looks it up again.
     */
    protected void initEmptyView() {
        if (emptyView == null) {
            emptyView = (EmptyViewLayout) findViewById(R.id.empty_view);
        }
    }

    /**
     * Does nothing when the layout has no empty view; hideEmptyView follows the same rule.
     */
    public void showEmptyView() {
        initEmptyView();
        if (emptyView != null) {
            emptyView.showEmptyView();
        }
    }

    public void hideEmptyView() {
        initEmptyView();
        if (emptyView != null) {
            emptyView.hideEmpty();
        }
    }

    /**
     * Same caching rule as initEmptyView, for network_error_view.
     */
    protected void initNetWorkView() {
        if (netWorkView == null) {
            netWorkView = (NetErrorLayout) findViewById(R.id.network_error_view);
        }
    }
    
    /**
     * The listener is set on the whole error layout, so a tap anywhere on it fires, for example to
     * retry.
     */
    protected void setNetWorkListener(View.OnClickListener listener) {
        initNetWorkView();
        if (netWorkView != null) {
            netWorkView.setOnClickListener(listener);
        }
    }

    public void showNetError() {
        initNetWorkView();
        if (netWorkView != null) {
            netWorkView.showNetError();
        }
    }

    public void hideNetError() {
        initNetWorkView();
        if (netWorkView != null) {
            netWorkView.hideNetError();
        }
    }
}
