/*
 * Serializable record of one organization entry whose fields are all strings: id, Type, Pid, logo,
 * name, status, sort number and description.
 */
package com.jalvara.processor;

import java.io.Serializable;

public class GetClassListByAccountModel implements Serializable {

	private static final long serialVersionUID = 3332417492857400379L;

	public String Id;
	public String Type;
	public String Pid;

    public String LogoId;
    public String LogoUrl;

	public String OrganizeName;
	public String Status;
	public String SortNumber;
	public String Description;
}
