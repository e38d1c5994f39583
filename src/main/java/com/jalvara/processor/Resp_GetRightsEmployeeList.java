/*
 * Reply type of GetRightsEmployeeListProcessor: Data splits MemberModel entries into TeacherList
 * and ParentList.
 */
package com.jalvara.processor;

import java.util.List;

public class Resp_GetRightsEmployeeList extends BaseResp {

	private static final long serialVersionUID = 3332417492857400379L;

	public Data Data;

	public class Data {
		public List<MemberModel> TeacherList;
		public List<MemberModel> ParentList;
	}
	
	public class MemberModel {
		public String Id;
		public String MobileNumber;
		public String HeadImgUrl;
		public String EmployeeName;
		public String FirstLetter;
		/**
		 * IsRead is kept as a String, not as a boolean or an int.
		 */
		public String IsRead;
	}
}
