/*
 * Singleton that sends every picture through ImageLoader with one shared set of options. It shows
 * a gray placeholder while loading, for an empty url and on failure, and it caches in memory and
 * on disk.
 */
package com.jalvara.utils.image;

import android.widget.ImageView;

import com.jalvara.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows pictures through the Universal Image Loader set up in BaseApplication; no url shows the placeholder.
 */
public class MyImageLoader {
	private static final MyImageLoader instance = new MyImageLoader();
	private final DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_default_gray)
			.showImageForEmptyUri(R.drawable.ic_default_gray)
			.showImageOnFail(R.drawable.ic_default_gray)
			.cacheInMemory(true).cacheOnDisk(true).build();

	public static MyImageLoader getInstance() {
		return instance;
	}

	public void displayImage(String url, ImageView view) {
		// ImageLoader must already be initialised elsewhere; Universal Image Loader refuses to
		// display before that.
		ImageLoader.getInstance().displayImage(url, view, options);
	}
}
