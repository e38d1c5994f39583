/*
 * Response wrapper adding one string payload, Data, to BaseResp.
 */
package com.jalvara.processor;

public class Resp_SetSystemImage extends BaseResp {
	private static final long serialVersionUID = 3332417492857400379L;

	public String Data;
}
