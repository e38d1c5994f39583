/*
 * Draws a copy of the nearest pinned-type row at or above the first visible row over the top of
 * the list, so the current section's header stays in view while scrolling. Pinning is used only
 * when the adapter, unwrapped from any header wrapper, implements PinnedSectionListAdapter.
 */
package com.jalvara.activity.school.classcircle.util;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/** ListView that keeps the row of the current section (a pinned view type) drawn at its top. */
public class PinnedSectionListView extends ListView {

	/**
	 * Holds the last pinned view, reused as the convertView when the next pinned row has the same
	 * view type.
	 */
	private View pinned;
	private int pinnedType = -1;

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		ListAdapter a = getAdapter();
		// With headers or footers added, the list wraps the real adapter, so it is unwrapped
		// before the interface check.
		if (a instanceof HeaderViewListAdapter) {
			a = ((HeaderViewListAdapter) a).getWrappedAdapter();
		}
		if (!(a instanceof PinnedSectionListAdapter) || getChildCount() == 0) {
			return;
		}
		PinnedSectionListAdapter adapter = (PinnedSectionListAdapter) a;
		// A visible header view makes this negative, and then the loop below draws nothing.
		int first = getFirstVisiblePosition() - getHeaderViewsCount();
		// Walks backward from the first visible row to the nearest row whose type is pinned and
		// draws only that row.
		for (int i = Math.min(first, adapter.getCount() - 1); i >= 0; i--) {
			int type = adapter.getItemViewType(i);
			if (adapter.isItemViewTypePinned(type)) {
				pinned = adapter.getView(i, type == pinnedType ? pinned : null, this);
				pinnedType = type;
				int width = getWidth() - getPaddingLeft() - getPaddingRight();
				// The view is measured at the list's inner width with its natural height, then
				// drawn inside the top padding.
				pinned.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				pinned.layout(0, 0, width, pinned.getMeasuredHeight());
				canvas.save();
				canvas.translate(getPaddingLeft(), getPaddingTop());
				pinned.draw(canvas);
				canvas.restore();
				return;
			}
		}
	}

	public interface PinnedSectionListAdapter extends ListAdapter {
		boolean isItemViewTypePinned(int viewType);
	}
}
