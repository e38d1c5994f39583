/*
 * Response wrapper holding a list of SchoolDetailModel entries plus a Total count in inner
 * DataModel.
 */
package com.jalvara.processor;

import com.jalvara.processor.model.SchoolDetailModel;

import java.util.List;

public class Resp_SchoolList extends BaseResp{
	private static final long serialVersionUID = 3332417492857400379L;
	public DataModel Data;
	public class DataModel{
		public List<SchoolDetailModel> List;
		public int Total;
	}
}
