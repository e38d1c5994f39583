/*
 * Response wrapper for SentMessage entries; here Total sits on the response itself, outside the
 * inner Data object.
 */
package com.jalvara.processor;

import com.jalvara.processor.model.SentMessage;

import java.util.List;

public class Resp_SentList extends BaseResp {
	private static final long serialVersionUID = 3332417492857400379L;

	public int Total;
	public Data Data;

	public class Data {
		public List<SentMessage> List;
	}
}
