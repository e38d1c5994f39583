/*
 * Response wrapper whose Data is a bare List of GetClassListByAccountModel, with no total.
 */
package com.jalvara.processor;

import java.util.List;

public class Resp_GetClassListByAccount extends BaseResp {

	private static final long serialVersionUID = 3332417492857400379L;

	public List<GetClassListByAccountModel> Data;

}
