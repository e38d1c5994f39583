/*
 * Serializable information item with the same field names and types as HomeActivityModel, listed
 * in another order.
 */
package com.jalvara.processor.model;

import java.io.Serializable;

public class HtmlModel implements Serializable {
	public String Id;
	public String SchoolId;
	public int AreaId;
	public String AreaName;
	public String InformationName;
	public String Summary;
	public String Keyword;
	public int Type;
	public String Content;
	public int Status;
	public String CreatedTime;
	public String ReleaseTime;
	public int ReadAmount;
	public int CommentAmount;
	public int LikeAmount;
	public String ThumbnailId;
	public String ThumbnailUrl;
	public String ExternalUrl;
	public String EmployeeName;
	public int IsTop;
	public String ShareUrl;
	public String ResultContent;
	/**
	 * Width and Height are ints, unlike ImageModel, which keeps them as strings.
	 */
	public int Width;
	public int Height;
}
