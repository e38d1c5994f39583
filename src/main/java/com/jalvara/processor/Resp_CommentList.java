/*
 * Response wrapper whose Data holds a List of Comment; the count sits in Totla on the outer class,
 * not inside Data.
 */
package com.jalvara.processor;

import com.jalvara.processor.model.Comment;

import java.util.List;

public class Resp_CommentList extends BaseResp {

	private static final long serialVersionUID = 3332417492857400379L;

	public Data Data;
	public int Totla;
	
	public class Data {
		public List<Comment> List;
	}

}
