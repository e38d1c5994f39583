/*
 * ListView that shows a flat adapter in columns. setAdapter wraps the given adapter in RowAdapter,
 * and each row is a LinearLayout holding up to columns cells of equal weight taken from the
 * wrapped adapter. Rows are disabled, so taps reach the view's own OnItemClickListener through
 * click listeners on each cell. The wrapper forwards change and invalidation notices from the
 * wrapped adapter so the list redraws.
 */
package com.jalvara.utils.pla;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jalvara.R;

/**
 * List that shows its adapter's items in columns (plaColumnNumber, default 2): each list row holds
 * the next items side by side. Item clicks report the item's position counted after the header
 * views.
 */
public class PLA_AdapterView<T extends Adapter> extends ListView {

	private int columns;
	private OnItemClickListener itemClickListener;

	public PLA_AdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PinterestLikeAdapterView);
		columns = a.getInt(R.styleable.PinterestLikeAdapterView_plaColumnNumber, 2);
		a.recycle();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// null clears the list. Otherwise the caller's adapter is reached only through the
		// wrapper.
		super.setAdapter(adapter == null ? null : new RowAdapter(adapter));
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}

	public interface OnItemClickListener {
		void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id);
	}

	private class RowAdapter extends BaseAdapter {
		private final ListAdapter items;

		RowAdapter(ListAdapter items) {
			this.items = items;
			items.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		@Override
		public int getCount() {
			// Row count rounds up: 5 items in 2 columns give (5+2-1)/2 = 3 rows, and the last row
			// holds one cell.
			return (items.getCount() + columns - 1) / columns;
		}

		@Override
		public Object getItem(int row) {
			return row;
		}

		@Override
		public long getItemId(int row) {
			return row;
		}

		@Override
		public boolean isEnabled(int row) {
			return false;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public View getView(int row, View convertView, ViewGroup parent) {
			LinearLayout layout = (LinearLayout) convertView;
			if (layout == null) {
				layout = new LinearLayout(getContext());
				layout.setWeightSum(columns);
			}
			// For example, with 5 items and 2 columns, row 2 gets min(2, 5-4) = 1 cell.
			int cells = Math.min(columns, items.getCount() - row * columns);
			for (int c = 0; c < cells; c++) {
				final int position = row * columns + c;
				View old = layout.getChildAt(c);
				View cell = items.getView(position, old, layout);
				// A new view from the wrapped adapter replaces the old one at the same index; a
				// reused view stays where it is.
				if (cell != old) {
					if (old != null) {
						layout.removeViewAt(c);
					}
					layout.addView(cell, c, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
				}
				cell.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (itemClickListener != null) {
							itemClickListener.onItemClick(PLA_AdapterView.this, v, getHeaderViewsCount() + position,
									items.getItemId(position));
						}
					}
				});
			}
			// Extra cells left in a recycled row that held more items are removed, so a short last
			// row shows no stale views.
			if (layout.getChildCount() > cells) {
				layout.removeViews(cells, layout.getChildCount() - cells);
			}
			return layout;
		}
	}
}
