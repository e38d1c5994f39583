/*
 * Response wrapper whose Data is a single string.
 */
package com.jalvara.processor;

public class Resp_AreaVersion extends BaseResp {

	private static final long serialVersionUID = 3332417492857400379L;
	
	public String Data;

}
