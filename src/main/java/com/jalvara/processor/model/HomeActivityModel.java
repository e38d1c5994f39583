/*
 * Serializable information item holding text, area, counters, links, thumbnail, and Width and
 * Height.
 */
package com.jalvara.processor.model;

import java.io.Serializable;

public class HomeActivityModel implements Serializable{
	public String Id;
	public String SchoolId;
	public String InformationName;
	public String Summary;
	public String Keyword;
	public int Type;
	public int AreaId;
	public String AreaName;
	public String CreatedTime;
	public String EmployeeName;
	public int Status;
	public String ReleaseTime;
	public int ReadAmount;
	public int CommentAmount;
	public int LikeAmount;
	public String Content;
	public String ExternalUrl;
	public String ShareUrl;
	public String ThumbnailId;
	public String ThumbnailUrl;
	public String ResultContent;
	public int Width;
	public int Height;
	/**
	 * IsTop is an int here, while BroadcastInfo keeps IsTop as a string.
	 */
	public int IsTop;
}
