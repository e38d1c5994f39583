/*
 * Reply type of GetTeacherListProcessor, mirroring Resp_GetStudentList: Data holds Total and one
 * page of TeacherModel records.
 */
package com.jalvara.processor;

import java.util.List;

public class Resp_GetTeacherList extends BaseResp {

	private static final long serialVersionUID = 3332417492857400379L;
	
	public RespData Data;
	
	public class RespData {
		public int Total;
		public List<TeacherModel> List;

	}
	
	/**
	 * Unlike StudentModel, TeacherModel carries SchoolName and JobNumber but no StudentCode or
	 * StudentNumber; all its fields are strings.
	 */
	public class TeacherModel {
		public String Id;
		public String Sex;
		public String SchoolId;
		public String SchoolName;
		public String HeadImgId;
		public String HeadImgUrl;
		public String JobNumber;
		public String Nation;
		public String Birthday;
		public String TeacherName;
		public String Status;
		public String NickName;
		public String Birthplace;
		public String Email;
		public String RFID;
		public String QQ;
		public String OrganizeId;
		public String WeChat;
		public String MobileNumber;
	}

}
