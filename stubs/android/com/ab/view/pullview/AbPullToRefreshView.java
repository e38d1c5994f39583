// Stand-in for AndBase's AbPullToRefreshView: wraps one list/scroll child; pull down at its top refreshes, pull up at its end loads more.
package com.ab.view.pullview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AbPullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(AbPullToRefreshView view);
	}

	public interface OnFooterLoadListener {
		void onFooterLoad(AbPullToRefreshView view);
	}

	private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;

	private final int barHeight = (int) (50 * getResources().getDisplayMetrics().density);
	private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	private TextView headerView, footerView;
	private View contentView;
	private boolean pullRefreshEnable = true, loadMoreEnable = true;
	private int state = IDLE, lastY;
	private OnHeaderRefreshListener headerListener;
	private OnFooterLoadListener footerListener;

	public AbPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		contentView = getChildAt(0);
		headerView = newBar("下拉刷新");
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, barHeight);
		lp.topMargin = -barHeight;
		addView(headerView, 0, lp);
		footerView = newBar("上拉加载更多");
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
	}

	private TextView newBar(String text) {
		TextView tv = new TextView(getContext());
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.DKGRAY);
		tv.setText(text);
		return tv;
	}

	/** Top margin of the header: -barHeight hides it, 0 shows it, below -barHeight shows the footer. */
	private void setHeaderTopMargin(int margin) {
		LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
		lp.topMargin = margin;
		headerView.setLayoutParams(lp);
	}

	private int getHeaderTopMargin() {
		return ((LayoutParams) headerView.getLayoutParams()).topMargin;
	}

	private boolean startDrag(int dy) {
		if (state != IDLE || contentView == null) {
			return false;
		}
		if (dy > touchSlop && pullRefreshEnable && !contentView.canScrollVertically(-1)) {
			state = PULL_DOWN;
		} else if (dy < -touchSlop && loadMoreEnable && !contentView.canScrollVertically(1)) {
			state = PULL_UP;
		}
		return state != IDLE;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getY();
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = y;
		} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
			return startDrag(y - lastY);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int y = (int) e.getY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = y;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (state != PULL_DOWN && state != PULL_UP && !startDrag(y - lastY)) {
				return true;
			}
			int margin = Math.max(getHeaderTopMargin() + (y - lastY) / 2, state == PULL_DOWN ? -barHeight : -3 * barHeight);
			if (state == PULL_UP) {
				margin = Math.min(margin, -barHeight);
				footerView.setText(margin <= -2 * barHeight ? "松开加载更多" : "上拉加载更多");
			} else {
				headerView.setText(margin >= 0 ? "松开刷新" : "下拉刷新");
			}
			setHeaderTopMargin(margin);
			lastY = y;
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (state == PULL_DOWN && getHeaderTopMargin() >= 0) {
				doHeaderRefreshing();
			} else if (state == PULL_UP && getHeaderTopMargin() <= -2 * barHeight) {
				state = LOADING;
				setHeaderTopMargin(-2 * barHeight);
				footerView.setText("正在加载...");
				if (footerListener != null) {
					footerListener.onFooterLoad(this);
				}
			} else if (state == PULL_DOWN || state == PULL_UP) {
				state = IDLE;
				setHeaderTopMargin(-barHeight);
			}
			return true;
		}
		return super.onTouchEvent(e);
	}

	/** Shows the header as refreshing and calls the refresh listener, as a completed pull-down does. */
	public void doHeaderRefreshing() {
		state = REFRESHING;
		setHeaderTopMargin(0);
		headerView.setText("正在刷新...");
		if (headerListener != null) {
			headerListener.onHeaderRefresh(this);
		}
	}

	public void onHeaderRefreshFinish() {
		if (state == REFRESHING) {
			state = IDLE;
			setHeaderTopMargin(-barHeight);
		}
		headerView.setText("下拉刷新");
	}

	public void onFooterLoadFinish() {
		if (state == LOADING) {
			state = IDLE;
			setHeaderTopMargin(-barHeight);
		}
		footerView.setText("上拉加载更多");
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	public void setLoadMoreEnable(boolean enable) {
		loadMoreEnable = enable;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterLoadListener(OnFooterLoadListener listener) {
		footerListener = listener;
	}
}
