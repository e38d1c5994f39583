/*
 * ViewPager that takes no touch input: it never intercepts and reports every touch as unhandled,
 * so pages change only when code sets them.
 */
package com.jalvara.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** ViewPager whose page changes only through setCurrentItem, never by swiping. */
public class NoSlideViewPager extends ViewPager {

	public NoSlideViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Not intercepting leaves touches to the page's own child views.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}
}
