/*
 * Bottom bar that inflates its own layout and holds a zan count, a comment count, a zan icon and
 * three tappable areas. Callers fill in the counts, set the zan icon's selected state and attach
 * their own click listeners. The bar keeps no state of its own apart from what the views hold.
 */
package com.jalvara.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvara.R;

public class CommentsLayout extends RelativeLayout {

	private TextView mZanAmountTxt;
	private TextView mCommentAmountTxt;
	private TextView mShareTxt;
	private ImageView mZanImageView;
	private View mCommentEdit;
	private View mZanView;
	private View mCommentListView;
	private String targetId;

	private OnClickListener clickZan;
	private OnClickListener clickComment;
	private OnClickListener clickCommentEdit;

	public CommentsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CommentsLayout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// Attaches the layout to this view, so the findViewById calls below find its children.
		LayoutInflater.from(context).inflate(R.layout.bottom_tabs_layout, this);
		mZanAmountTxt = (TextView) findViewById(R.id.zan_amount_txt);
		mCommentAmountTxt = (TextView) findViewById(R.id.comment_amount_txt);
		mZanImageView = (ImageView) findViewById(R.id.zan_image);
		mZanView = findViewById(R.id.l_zan);
		mCommentListView = findViewById(R.id.l_comments);
		mCommentEdit = findViewById(R.id.l_comment_edit);
	}

	/**
	 * The icon's selected flag is the only record of zan state; isZanSelect reads the same flag
	 * back.
	 */
	public void setZanSelect(boolean select) {
		mZanImageView.setSelected(select);
	}

	public boolean isZanSelect() {
		return mZanImageView.isSelected();
	}

	/**
	 * The same listener goes on both the zan area and its icon, so a tap on either one triggers
	 * it.
	 */
	public void setZanClick(OnClickListener click) {
		mZanView.setOnClickListener(click);
		mZanImageView.setOnClickListener(click);
	}

	public void setCommentListClick(OnClickListener click) {
		mCommentListView.setOnClickListener(click);
	}

	public void setCommentEditClick(OnClickListener click) {
		mCommentEdit.setOnClickListener(click);
	}

	public void setZanAmount(int amount) {
		// Shows the count in brackets; for example, 12 becomes "(12)".
		mZanAmountTxt.setText("(" + amount + ")");
	}

	public void setCommentAmount(int amount) {
		mCommentAmountTxt.setText("(" + amount + ")");
	}

	public void setTargetId(String id) {
		this.targetId = id;
	}
}
