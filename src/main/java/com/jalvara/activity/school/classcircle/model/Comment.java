/*
 * Holds one comment's data as public fields, linked to its post by article_id and to a parent
 * comment by pid.
 */
package com.jalvara.activity.school.classcircle.model;

public class Comment {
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

	public String pid;// 子评论与父评论id关系

	public String comment_id;

}
