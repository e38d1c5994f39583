package com.jalvara.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** ImageView whose height follows its width in the ratio of the image size it is given. */
public class ScaleImageView extends ImageView {

	private int imageWidth;
	private int imageHeight;

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.CENTER_CROP);
	}

	public void setImageWidth(int w) {
		imageWidth = w;
		requestLayout();
	}

	public void setImageHeight(int h) {
		imageHeight = h;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Until both sizes are set above 0, the size ImageView measured is kept.
		if (imageWidth > 0 && imageHeight > 0) {
			int w = getMeasuredWidth();
			// Height follows width only; the height spec is ignored. Integer division: width 300
			// with a 400x200 image gives 150.
			setMeasuredDimension(w, w * imageHeight / imageWidth);
		}
	}
}
