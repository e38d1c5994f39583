/*
 * Adds a pull-down refresh header and a load-more footer to PLA_AdapterView, both driven by the
 * raw Y of touch events. onTouchEvent keeps the finger's last Y between events. On a move it
 * either grows the header at the top of the list or adds to footerPull at the end, in both cases
 * scaled down by PULL_RATIO. When the finger lifts it decides whether to start a refresh or a load
 * and tells the listener. The refreshing and loading flags block a second start until stopRefresh
 * or stopLoadMore clears them.
 */
package com.jalvara.utils.pla;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.jalvara.R;

/**
 * Multi-column list with a pull-down header that refreshes and a footer that loads more (tap it or
 * pull up at the end). The listener is told; stopRefresh/stopLoadMore end each.
 */
public class XListView extends PLA_AdapterView<ListAdapter> {

	/**
	 * Finger travel is divided by this, so a 90 px drag moves the header or footerPull by 50 px.
	 */
	private static final float PULL_RATIO = 1.8f;
	private View headerContent;
	private View headerArrow;
	private View headerProgress;
	private TextView headerHint;
	private TextView headerTime;
	private View footerContent;
	private View footerProgress;
	private TextView footerHint;
	private IXListViewListener listener;
	private boolean pullRefresh = true;
	private boolean pullLoad;
	private boolean refreshing;
	private boolean loading;
	/**
	 * -1 means no point is recorded for the current gesture; every action other than down and move
	 * resets it.
	 */
	private float lastY = -1;
	/**
	 * Upward drag at the list end, in px after PULL_RATIO; it is cleared when each gesture ends.
	 */
	private float footerPull;
	/**
	 * 60 dp in px (for example 120 at density 2); it is the ready threshold for both header and
	 * footer and the height the header holds while refreshing.
	 */
	private final int headerFullHeight;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerFullHeight = (int) (60 * getResources().getDisplayMetrics().density);
		View header = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		headerContent = header.findViewById(R.id.xlistview_header_content);
		headerArrow = header.findViewById(R.id.xlistview_header_arrow);
		headerProgress = header.findViewById(R.id.xlistview_header_progressbar);
		headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		// The header has no data and is not selectable, so taps on it never act as item clicks.
		addHeaderView(header, null, false);
		View footer = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		footerContent = footer.findViewById(R.id.xlistview_footer_content);
		footerProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
		footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		// A tap goes through the same pullLoad and loading checks as a pull.
		footerContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
		// Load-more starts off, with the footer GONE, until a caller enables it.
		setPullLoadEnable(false);
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefresh = enable;
		// Hiding only changes the look; onTouchEvent also checks pullRefresh, so pulling does
		// nothing while it is disabled.
		headerContent.setVisibility(enable ? VISIBLE : INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoad = enable;
		footerContent.setVisibility(enable ? VISIBLE : GONE);
		// The hint is reset only when no load is running, so a load in progress keeps its text.
		if (enable && !loading) {
			footerHint.setText(R.string.xlistview_footer_hint_normal);
		}
	}

	public void stopRefresh() {
		if (refreshing) {
			// The flag is cleared before setHeaderHeight, so the header shows the arrow and normal
			// hint again, not the progress view.
			refreshing = false;
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (loading) {
			loading = false;
			footerProgress.setVisibility(GONE);
			footerHint.setText(R.string.xlistview_footer_hint_normal);
		}
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	/**
	 * The layout params height is the only record of how far the header is open.
	 */
	private int headerHeight() {
		return headerContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		// Stops an upward drag from making the height negative; 10 + (-18 / 1.8) gives 0.
		height = Math.max(height, 0);
		headerContent.getLayoutParams().height = height;
		headerContent.requestLayout();
		// The height must be strictly past the full height, so exactly 60 dp still shows the
		// normal hint.
		boolean ready = height > headerFullHeight;
		headerArrow.setVisibility(refreshing ? GONE : VISIBLE);
		headerProgress.setVisibility(refreshing ? VISIBLE : GONE);
		headerHint.setText(refreshing ? R.string.xlistview_header_hint_loading
				: ready ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
	}

	private void startLoadMore() {
		if (pullLoad && !loading) {
			loading = true;
			footerProgress.setVisibility(VISIBLE);
			footerHint.setText(R.string.xlistview_header_hint_loading);
			if (listener != null) {
				listener.onLoadMore();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Only down and move are handled here; up, cancel and any other action end the gesture in
		// default.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A move that arrives with no recorded point starts from itself, so its dy is 0.
			if (lastY == -1) {
				lastY = ev.getRawY();
			}
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header follows the finger only at the top of the list, and only when it is
			// already open (so an upward drag can shrink it) or the finger moves down; from 0, dy
			// 18 gives 10.
			if (pullRefresh && !refreshing && getFirstVisiblePosition() == 0 && (headerHeight() > 0 || dy > 0)) {
				setHeaderHeight((int) (headerHeight() + dy / PULL_RATIO));
				// Keeps the list pinned to its first item while the header grows.
				setSelection(0);
			} else if (pullLoad && !loading && getLastVisiblePosition() == getCount() - 1 && dy < 0) {
				// An upward move has a negative dy, so dy -90 adds 50 to footerPull.
				footerPull -= dy / PULL_RATIO;
				footerHint.setText(footerPull > headerFullHeight ? R.string.xlistview_footer_hint_ready
						: R.string.xlistview_footer_hint_normal);
			}
			break;
		default:
			lastY = -1;
			// Released past the threshold: the header locks at full height and the listener
			// refreshes until stopRefresh.
			if (pullRefresh && !refreshing && headerHeight() > headerFullHeight) {
				refreshing = true;
				setHeaderHeight(headerFullHeight);
				if (listener != null) {
					listener.onRefresh();
				}
			} else if (!refreshing) {
				setHeaderHeight(0);
			}
			// The footer uses the header's full height as its threshold; startLoadMore still
			// checks pullLoad and loading.
			if (footerPull > headerFullHeight) {
				startLoadMore();
			}
			footerPull = 0;
		}
		// Every event also reaches the superclass, so normal scrolling goes on alongside the pull.
		return super.onTouchEvent(ev);
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
