/*
 * Paged response wrapper: Data holds Total and a List of Integral.
 */
package com.jalvara.processor;

import com.jalvara.processor.model.Integral;

import java.util.List;

public class Resp_IntegralList extends BaseResp {

	private static final long serialVersionUID = 3332417492857400379L;

	public RespData Data;

	public class RespData {
		public int Total;
		public List<Integral> List;
	}

}
