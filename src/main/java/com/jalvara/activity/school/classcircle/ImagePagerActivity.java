/*
 * Full-screen viewer for the image URLs in the "image_urls" extra, starting at "image_index". Each
 * page is an ImageView filled by the image loader, and tapping any image closes the screen. A text
 * indicator shows the 1-based position out of the total, updated on every page change.
 */
package com.jalvara.activity.school.classcircle;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.jalvara.R;
import com.jalvara.base.BaseActivity;
import com.jalvara.utils.image.MyImageLoader;

import java.util.ArrayList;

/**
 * 大图浏览：extras "image_urls"、"image_index"，点击图片关闭。
 */
public class ImagePagerActivity extends BaseActivity {

	@AbIocView(id = R.id.pager)
	private ViewPager mPager;
	@AbIocView(id = R.id.indicator)
	private TextView indicator;

	private ArrayList<String> urls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);
		// The "image_urls" extra must be present, because getCount and showIndicator read its
		// size.
		urls = getIntent().getStringArrayListExtra("image_urls");
		mPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Creates a new ImageView for each page; destroyItem removes it when the pager
				// drops the page.
				ImageView image = new ImageView(ImagePagerActivity.this);
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				MyImageLoader.getInstance().displayImage(urls.get(position), image);
				container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndicator(position);
			}
		});
		int index = getIntent().getIntExtra("image_index", 0);
		// The start index defaults to 0 when the extra is absent.
		mPager.setCurrentItem(index);
		// Called directly so the indicator is set for the starting image whether or not a page
		// change is reported.
		showIndicator(index);
	}

	private void showIndicator(int position) {
		// The position is 0-based, so the third of five images passes 3 and 5 to the format
		// string.
		indicator.setText(getString(R.string.viewpager_indicator, position + 1, urls.size()));
	}
}
