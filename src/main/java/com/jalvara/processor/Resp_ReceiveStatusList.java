/*
 * Response wrapper whose payload splits ReceiveStatusMessage entries into a read list and an
 * unread list, both held in one inner Data object.
 */
package com.jalvara.processor;

import com.jalvara.processor.model.ReceiveStatusMessage;

import java.util.List;

public class Resp_ReceiveStatusList extends BaseResp {
	private static final long serialVersionUID = 3332417492857400379L;

	public Data  Data;

	public class Data {
		public List<ReceiveStatusMessage> ReadList;
		public List<ReceiveStatusMessage> UnreadList;
	}
}
