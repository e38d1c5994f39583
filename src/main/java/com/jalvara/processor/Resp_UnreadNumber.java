/*
 * Response wrapper whose payload Data is a single int.
 */
package com.jalvara.processor;

public class Resp_UnreadNumber extends BaseResp {
	private static final long serialVersionUID = 3332417492857400379L;

	public int Data;
}
