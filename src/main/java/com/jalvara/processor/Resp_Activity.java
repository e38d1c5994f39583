/*
 * Response wrapper for a paged list: Data holds Total and a List of HomeActivityModel.
 */
package com.jalvara.processor;

import com.jalvara.processor.model.HomeActivityModel;

import java.util.List;

public class Resp_Activity extends BaseResp {

	private static final long serialVersionUID = 3332417492857400379L;

	public DataModel Data;

	public class DataModel {
		public int Total;
		public List<HomeActivityModel> List;
	}
}
