/*
 * Error placeholder that inflates its network-error content and turns its own visibility on and
 * off.
 */
package com.jalvara.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalvara.R;

public class NetErrorLayout extends RelativeLayout {

	private View myView;
	private OnClickListener clickListener;

	public NetErrorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NetErrorLayout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// With a root given, inflate returns the root, so myView is this layout itself and the
		// methods below hide or show it.
		myView = LayoutInflater.from(context).inflate(R.layout.net_error_layout, this);
	}

	public void showNetError() {
		if (myView != null) {
			myView.setVisibility(View.VISIBLE);
		}
	}

	public void hideNetError() {
		if (myView != null) {
			myView.setVisibility(View.GONE);
		}
	}
}
