/*
 * Inflates a title layout into this RelativeLayout and wires its back image, back area and text
 * button to one listener that closes the hosting screen. setBackStyle shows one of the two back
 * controls and labels it.
 */
package com.jalvara.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvara.R;

public class TitleLayout extends RelativeLayout {
	private TextView titleText;
	private TextView leftButton;
	private View backLayout;
	private ImageView backImage;
	private TextView backTv;

	public TitleLayout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// With this as root the inflated views attach directly, so the lookups below find them.
		LayoutInflater.from(context).inflate(R.layout.title_layout, this);
		titleText = findViewById(R.id.title_name);
		leftButton = findViewById(R.id.cancel_tv);
		backLayout = findViewById(R.id.back_layout);
		backImage = findViewById(R.id.back_ic);
		backTv = findViewById(R.id.back_tv);
		backImage.setOnClickListener(backListener);
		backLayout.setOnClickListener(backListener);
		leftButton.setOnClickListener(backListener);
	}

	/**
	 * Field initializers run after super() but before init, so this is set when registered;
	 * getContext() must be an Activity or the cast throws.
	 */
	OnClickListener backListener = new OnClickListener() {

		public void onClick(View v) {
			((Activity) getContext()).finish();
		}
	};

	public TitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void setTitleName(String titleName) {
		if (titleText != null) {
			titleText.setText(titleName);
		} else if (backTv != null) {
			backTv.setText(titleName);
		}
	}

	public void setBackStyle(boolean isOnlyText, String backName) {
		if (isOnlyText) {
			backLayout.setVisibility(View.GONE);
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setText(backName);
		} else {
			backLayout.setVisibility(View.VISIBLE);
			leftButton.setVisibility(View.GONE);
			backTv.setText(backName);
		}
	}
}
