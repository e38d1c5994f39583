/*
 * Serializable record of seven string fields, used as the list element in both Resp_Classes and
 * Resp_Grades.
 */
package com.jalvara.processor;

import java.io.Serializable;

public class GradeClassModel implements Serializable{

	private static final long serialVersionUID = 3332417492857400379L;
	
	public String Id;
	public String OrganizeName;
	public String Pid;
	public String SortNumber;
	public String Status;
	public String Description;
	public String Type;

}
