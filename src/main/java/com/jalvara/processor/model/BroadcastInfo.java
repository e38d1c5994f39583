/*
 * Broadcast record with text, image, link and read-count fields; it does not implement
 * Serializable.
 */
package com.jalvara.processor.model;

public class BroadcastInfo{
	public String Id;
	public String BroadcastName;
	public String Description;
	public int Type;
	public String Content;
	public int Status;
	public String UpdatedTime;
	/**
	 * SortNumber and IsTop are strings, not numbers.
	 */
	public String SortNumber;
	public String ReleaseTime;
	public String IsTop;
	public String ImageUrl;
	public String ThumbnailId;
	public String ThumbnailUrl;
	public int ReadAmount;
	public String ExternalUrl;
	public String ShareUrl;
}
