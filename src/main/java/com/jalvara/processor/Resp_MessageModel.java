/*
 * Response wrapper whose Data is one JMessage, the item type of Resp_ReceiveList.
 */
package com.jalvara.processor;

import com.jalvara.receiver.JMessage;

public class Resp_MessageModel extends BaseResp {

	private static final long serialVersionUID = 3332417492857400379L;

	public JMessage Data;

}
