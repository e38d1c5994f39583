/*
 * Response wrapper whose Data splits Employee entries into ParentList and TeacherList.
 */
package com.jalvara.processor;

import com.jalvara.processor.model.Employee;

import java.util.List;

public class Resp_EmployeeList extends BaseResp {

	private static final long serialVersionUID = 3332417492857400379L;

	public Data Data;

	public class Data {
		public List<Employee> ParentList;
		public List<Employee> TeacherList;
	}
}
