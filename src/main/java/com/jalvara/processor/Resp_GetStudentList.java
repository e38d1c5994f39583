/*
 * Reply type of GetStudentListProcessor: Data holds Total and one page of StudentModel records,
 * whose fields are all strings.
 */
package com.jalvara.processor;

import java.util.List;

public class Resp_GetStudentList extends BaseResp {

	private static final long serialVersionUID = 3332417492857400379L;
	
	public RespData Data;
	
	public class RespData {
		public int Total;
		public List<StudentModel> List;
		
	}
	
	public class StudentModel {
		public String Id;
		public String Sex;
		public String HeadImgId;
		public String HeadImgUrl;
		public String StudentCode;
		public String Nation;
		/**
		 * Birthday, Sex and Status come as strings like every other StudentModel field, so any
		 * date or number handling falls to the caller.
		 */
		public String Birthday;
		public String StudentName;
		public String Status;
		public String NickName;
		public String Birthplace;
		public String Email;
		public String SchoolId;
		public String StudentNumber;
		public String RFID;
		public String QQ;
		public String OrganizeId;
		public String WeChat;
		public String MobileNumber;
	}

}
