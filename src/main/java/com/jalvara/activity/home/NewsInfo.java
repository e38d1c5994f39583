/*
 * Holds four public strings for a news entry, with no behaviour.
 */
package com.jalvara.activity.home;

public class NewsInfo {
	
	public String imageUrl;
	
	public String content;
	
	public String times;
	
	public String date;

}
