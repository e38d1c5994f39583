/*
 * Holds one post picture's id, URL, width and height, all as strings. Only the URL can be read
 * back; the id, width and height can only be set.
 */
package com.jalvara.activity.school.classcircle.model;

/** A picture of a class circle post. */
public class Picture {

	private String pid;
	private String picture_url;
	private String picture_width;
	private String picture_height;

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getPicture_url() {
		return picture_url;
	}

	public void setPicture_url(String picture_url) {
		this.picture_url = picture_url;
	}

	public void setPicture_width(String picture_width) {
		this.picture_width = picture_width;
	}

	public void setPicture_height(String picture_height) {
		this.picture_height = picture_height;
	}
}
