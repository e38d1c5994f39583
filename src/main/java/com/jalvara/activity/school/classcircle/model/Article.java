/*
 * Holds one post's data as public fields filled from outside, with its pictures, comments, counts
 * and view flags; the praise state is a string read through isPraise and written through
 * setIsPraise.
 */
package com.jalvara.activity.school.classcircle.model;

import android.text.TextUtils;

import java.util.List;

public class Article {

	public String nick_name;

	public String head_image;

	public String real_name;

	public String status;
	public String type;

	public String member_id;

	public String content;

	public String mobile_number;

	public String created_time;

	public String article_id;

	public String is_praise;// 0 未点赞 1 已赞

	public String praise_number;

	public String comment_number;

	public List<Picture> pictures;

	public List<Comment> comments;

	public boolean isExpend;

	public boolean isCommentAdded = false;
	public boolean isCommentPackUp = false;

	/**
	 * True only for the exact string "1"; null, empty or any other value counts as not praised.
	 */
	public boolean isPraise() {
		if (!TextUtils.isEmpty(is_praise)) {
			return is_praise.equals("1");
		}
		return false;
	}

	public void setIsPraise(boolean isPraise) {
		this.is_praise = isPraise ? "1" : "0";
	}

}
