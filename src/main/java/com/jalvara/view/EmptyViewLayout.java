/*
 * Placeholder layout that inflates its empty-state content and turns its own visibility on and
 * off.
 */
package com.jalvara.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalvara.R;

public class EmptyViewLayout extends RelativeLayout {

	private View myView;
	private OnClickListener clickListener;

	public EmptyViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public EmptyViewLayout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// With a root given, inflate attaches the content and returns the root, so myView is this
		// layout itself.
		myView = LayoutInflater.from(context).inflate(R.layout.empty_view_layout, this);
	}

	public void showEmptyView() {
		if (myView != null) {
			myView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * GONE removes the placeholder from layout instead of leaving blank space.
	 */
	public void hideEmpty() {
		if(myView != null) {
			myView.setVisibility(View.GONE);
		}
	}
}
