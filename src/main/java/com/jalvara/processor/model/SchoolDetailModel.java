/*
 * Serializable school record; compared with SchoolModel it adds Height and Width, and keeps both
 * OrganizeId and Status as strings.
 */
package com.jalvara.processor.model;

import java.io.Serializable;

public class SchoolDetailModel implements Serializable {
	public long Id;
	public String OrganizeId;
	public String SchoolName;
	public String LogoUrl;
	public long LogoId;
	public String Introduction;
	public String History;
	public String HeadmasterMotto;
	public String HeadmasterHeadImgUrl;
	public long HeadmasterHeadImgId;
	public int AreaId;
	public String AreaName;
	public String Status;
	public String CreatedTime;
	public int Height;
	public int Width;
}
