/*
 * Response wrapper whose Data holds an ArrayList of BroadcastInfo, with no total count, unlike the
 * paged responses.
 */
package com.jalvara.processor;

import com.jalvara.processor.model.BroadcastInfo;

import java.util.ArrayList;

public class Resp_BroadcastList extends BaseResp {

	private static final long serialVersionUID = 3332417492857400379L;
	
	public RespData Data;
	
	public class RespData {
		
		public ArrayList<BroadcastInfo> List;
	}
}
