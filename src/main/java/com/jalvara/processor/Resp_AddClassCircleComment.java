/*
 * Response wrapper whose Data is one CommentModel, the same type used in the comment lists of
 * Resp_GetClassCircleList.
 */
package com.jalvara.processor;

import com.jalvara.processor.model.CommentModel;

public class Resp_AddClassCircleComment extends BaseResp {

	private static final long serialVersionUID = 3332417492857400379L;

	public CommentModel Data;

}
