/*
 * Response wrapper whose Data is one HtmlModel.
 */
package com.jalvara.processor;

import com.jalvara.processor.model.HtmlModel;

public class Resp_HtmlModel extends BaseResp {

	private static final long serialVersionUID = 3332417492857400379L;
	
	public HtmlModel Data;

}
