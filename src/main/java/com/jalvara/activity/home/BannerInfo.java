/*
 * Holds three public strings for a banner entry, with no behaviour.
 */
package com.jalvara.activity.home;

public class BannerInfo {
	
	public String imageUrl;
	
	public String id;
	
	public String httpUrl;

}
