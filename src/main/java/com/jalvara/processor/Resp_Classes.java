/*
 * Response wrapper whose Data holds a List of GradeClassModel, the same shape as Resp_Grades.
 */
package com.jalvara.processor;

import java.util.List;

public class Resp_Classes extends BaseResp {

	private static final long serialVersionUID = 3332417492857400379L;

	public DataModel Data;

	public class DataModel {
		public List<GradeClassModel> List;
	}
}
