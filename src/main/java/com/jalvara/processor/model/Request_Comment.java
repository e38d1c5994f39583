/*
 * Comment request body with a long TargetId, an IsFirst flag and Content, all set by the
 * constructor.
 */
package com.jalvara.processor.model;

public class Request_Comment {
	public long TargetId;
	public boolean IsFirst;
	public String Content;

	public Request_Comment(long TargetId,boolean IsFirst,String Content){
		this.TargetId=TargetId;
		this.IsFirst=IsFirst;
		this.Content=Content;
	}
}
