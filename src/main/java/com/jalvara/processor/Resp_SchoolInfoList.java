/*
 * Response wrapper holding a page of HomeActivityModel entries plus a Total count in inner Data.
 */
package com.jalvara.processor;

import com.jalvara.processor.model.HomeActivityModel;

import java.util.List;

public class Resp_SchoolInfoList extends BaseResp{
	private static final long serialVersionUID = 3332417492857400379L;

	public Data Data;
	
	public class Data{
		public List<HomeActivityModel> List;
		public int Total;
	}
}
