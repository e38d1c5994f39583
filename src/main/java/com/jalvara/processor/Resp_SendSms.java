/*
 * Response wrapper whose only added field is the string payload data.
 */
package com.jalvara.processor;

public class Resp_SendSms extends BaseResp {
	private static final long serialVersionUID = 3332417492857400379L;

	public String data;
}
