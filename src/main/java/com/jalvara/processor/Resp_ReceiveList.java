/*
 * Reply type of GetReceiveListProcessor: Data holds Total and one page as a List of JMessage.
 */
package com.jalvara.processor;

import com.jalvara.receiver.JMessage;

import java.util.List;

public class Resp_ReceiveList extends BaseResp {

	private static final long serialVersionUID = 3332417492857400379L;

	public Data Data;

	public class Data {
		public int Total;
		public List<JMessage> List;
	}

}
