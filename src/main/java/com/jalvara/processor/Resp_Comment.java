/*
 * Response wrapper whose Data is one Comment.
 */
package com.jalvara.processor;

import com.jalvara.processor.model.Comment;

public class Resp_Comment extends BaseResp {

	private static final long serialVersionUID = 3332417492857400379L;

	public Comment Data;

}
