/*
 * Response wrapper carrying a single string payload in the lowercase data field.
 */
package com.jalvara.processor;

public class Resp_Register extends BaseResp {
	private static final long serialVersionUID = 3332417492857400379L;

	public String data;
}
