/*
 * Serializable school record with numeric ids, logo and headmaster fields, area and an int Status;
 * Resp_School carries it as Data.
 */
package com.jalvara.processor.model;

import java.io.Serializable;

public class SchoolModel implements Serializable {
	public long Id;
	public long OrganizeId;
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
	public String CreatedTime;
	public int Status;
}
