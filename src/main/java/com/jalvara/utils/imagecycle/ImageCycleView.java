/*
 * Banner view inflated from view_banner_content. It holds a ViewPager with one ImageView page per
 * BroadcastInfo and a row of dots that the page listener keeps in step with the current page.
 * setImageResources must supply the banners before startImageCycle has anything to move through.
 * The cycle Runnable advances one page, wrapping back to the first, and reposts itself every three
 * seconds. Loading images and handling clicks are left to the ImageCycleViewListener.
 */
package com.jalvara.utils.imagecycle;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalvara.R;
import com.jalvara.processor.model.BroadcastInfo;

/**
 * Banner carousel: one page per banner with a row of dots. While attached and started it moves
 * to the next page every few seconds; pushImageCycle and detaching stop it.
 */
public class ImageCycleView extends RelativeLayout {

	private static final long CYCLE_DELAY = 3000;
	private ViewPager pager;
	private LinearLayout dots;
	/**
	 * Starts empty, so the cycle and the adapter see zero banners until setImageResources runs.
	 */
	private List<BroadcastInfo> list = new ArrayList<BroadcastInfo>();
	private ImageCycleViewListener listener;

	private final Runnable cycle = new Runnable() {
		@Override
		public void run() {
			// Stops rescheduling itself when there are fewer than two banners or the view is not
			// visible; startImageCycle must be called again to resume.
			if (list.size() > 1 && isShown()) {
				// For example, with 3 banners on page 2, (2+1)%3 goes back to page 0.
				pager.setCurrentItem((pager.getCurrentItem() + 1) % list.size());
				postDelayed(this, CYCLE_DELAY);
			}
		}
	};

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_banner_content, this);
		pager = (ViewPager) findViewById(R.id.pager_banner);
		dots = (LinearLayout) findViewById(R.id.viewGroup);
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showDot(position);
			}
		});
	}

	public void setImageResources(ArrayList<BroadcastInfo> infoList, ImageCycleViewListener l) {
		// Copied, so later changes to the caller's list do not reach the adapter without another
		// call.
		list = new ArrayList<BroadcastInfo>(infoList);
		listener = l;
		dots.removeAllViews();
		// Four dp of padding on each side of every dot, truncated to whole pixels.
		int pad = (int) (4 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < list.size(); i++) {
			ImageView dot = new ImageView(getContext());
			dot.setPadding(pad, 0, pad, 0);
			dots.addView(dot);
		}
		pager.setAdapter(new CycleAdapter());
		showDot(0);
	}

	public void startImageCycle() {
		// Removing first keeps at most one pending cycle, so repeated starts do not speed it up.
		removeCallbacks(cycle);
		postDelayed(cycle, CYCLE_DELAY);
	}

	public void pushImageCycle() {
		removeCallbacks(cycle);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Drops the pending post so the Runnable does not fire after the view leaves the window.
		removeCallbacks(cycle);
		super.onDetachedFromWindow();
	}

	private void showDot(int position) {
		for (int i = 0; i < dots.getChildCount(); i++) {
			((ImageView) dots.getChildAt(i)).setImageResource(i == position ? R.drawable.ic_bannder_selected
					: R.drawable.ic_bannder_unselect);
		}
	}

	private class CycleAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			final BroadcastInfo info = list.get(position);
			ImageView image = new ImageView(getContext());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onImageClick(info, position, v);
				}
			});
			container.addView(image);
			// The adapter leaves loading to the listener, handing it the banner's url and the new
			// ImageView.
			listener.displayImage(info.ImageUrl, image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	public interface ImageCycleViewListener {
		void onImageClick(BroadcastInfo info, int position, View imageView);

		void displayImage(String imageURL, ImageView imageView);
	}
}
