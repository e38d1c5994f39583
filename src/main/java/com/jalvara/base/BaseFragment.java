/*
 * Abstract fragment base built around lazy loading. Each time the visibility hint changes,
 * setUserVisibleHint records it and calls onVisible, which runs the subclass's lazyLoad, or
 * onInvisible. The loading dialog, string toasts and isShowLoading go to the host activity, which
 * must be a BaseActivity. The empty and network-error views are looked up under rootView, which
 * subclasses assign.
 */
package com.jalvara.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ab.fragment.AbFragment;
import com.jalvara.R;
import com.jalvara.view.ConfirmDialog;
import com.jalvara.view.EmptyViewLayout;
import com.jalvara.view.NetErrorLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseFragment extends AbFragment {

    /**
     * Kept by onResume and onPause; only showToast(int) reads it.
     */
    private boolean isPause;
    protected boolean isInited = false;
    /**
     * Mirrors the last visibility hint.
     */
    protected boolean isVisible;
    // 标志位 标志已经初始化完成。
    protected boolean isPrepared = false;
    /**
     * Assigned by subclasses; while it is null, every view helper below does nothing.
     */
    protected View rootView;
    public String statPageName;
    /**
     * Used only for resource-id toasts; string toasts go through the activity's own toast.
     */
    private Toast toast;

    public void setStatPageName(String statPageName) {
        this.statPageName = statPageName;
    }

    protected EmptyViewLayout emptyView;
    protected NetErrorLayout netWorkView;

    /**
     * 懒加载
     */
    protected abstract void lazyLoad();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The lookup succeeds only if rootView was already set before this call; otherwise the
        // show and hide helpers retry later.
        initNetWorkView();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    @SuppressLint("NewApi")
    public void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    @SuppressLint("NewApi")
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // lazyLoad runs on every true hint, not just once, and the hint can arrive before
        // onCreateView has built the views.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        lazyLoad();
    }

    /**
     * Empty hook for subclasses.
     */
    protected void onInvisible() {
    }

    public void baseStartActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        // Uses the host activity as the Intent's context, with the same reorder-to-front flag as
        // BaseActivity.
        intent.setClass(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    public void baseStartActivity(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /**
     * 判断是否为空
     * 
     * @param text
     * @return
     */
    protected boolean isNull(String text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * 获取图片加载对象
     * 
     * @return
     */
    public ImageLoader getImageLoader() {
        return ImageLoader.getInstance();
    }

    /**
     * 显示进度框并附带提示信息
     * 
     * @param text
     */
    public void showLoading(String text) {
        // Reaches into the host's package-private loadingDialog; a host that is not a BaseActivity
        // throws ClassCastException here.
        BaseActivity activity = ((BaseActivity) getActivity());
        activity.loadingDialog.setLoadText(text);
        activity.loadingDialog.showLoading();

    }

    /**
     * 显示Toast提示消息
     * 
     * @param resId
     */
    public void showToast(int resId) {
        // Uses the fragment's own pause flag and toast, separate from the activity's toast used by
        // showToast(String).
        if (!isPause) {
            if (toast == null) {
                toast = Toast.makeText(getActivity(), resId,
                        Toast.LENGTH_SHORT);
            }
            toast.setText(resId);
            toast.show();
        }
    }

    /**
     * 显示对话框
     * 
     * @param text
     */
    public void showPromptDialog(String text) {
        final ConfirmDialog dialog = new ConfirmDialog(getActivity());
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
     * 显示进度框
     */
    public void showLoading() {
        // Delegates to the host's dialog, so the fragments on one screen share a single loading
        // dialog.
        BaseActivity activity = ((BaseActivity) getActivity());
        activity.showLoading();
    }

    /**
     * 取消进度框
     */
    public void hideLoading() {
        BaseActivity activity = ((BaseActivity) getActivity());
        activity.hideLoading();
    }

    /**
     * 显示Toast提示消息
     * 
     * @param text
     */
    public void showToast(String text) {
        // Subject to the activity's pause flag, not the fragment's.
        BaseActivity activity = ((BaseActivity) getActivity());
        activity.showToast(text);
    }

    /**
     * 是否显示进度框
     * 
     * @return
     */
    public boolean isShowLoading() {
        BaseActivity activity = (BaseActivity) getActivity();
        return activity.isShowLoading();
    }

    /**
     * 获取Activity是否正在结束或已经结束
     * 
     * @return
     */
    protected boolean isFinishing() {
        // Treats a detached fragment, which has a null activity, as finishing.
        return getActivity() == null || getActivity().isFinishing();
    }

    protected void initEmptyView() {
        // Needs rootView; the first successful lookup is cached.
        if (rootView != null && emptyView == null) {
            emptyView = (EmptyViewLayout) rootView.findViewById(R.id.empty_view);
        }
    }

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

    protected void initNetWorkView() {
        // Same rule as initEmptyView, for network_error_view.
        if (rootView != null && netWorkView == null) {
            netWorkView = (NetErrorLayout) rootView.findViewById(R.id.network_error_view);
        }
    }

    protected void setNetWorkListener(View.OnClickListener listener) {
        initNetWorkView();
        if (netWorkView != null) {
            // The whole error layout gets the click, as in BaseActivity.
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
