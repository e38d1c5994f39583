/*
 * Serializable comment that forms a tree through its Children list of further Comment objects,
 * with an isExpend flag starting false.
 */
package com.jalvara.processor.model;

import java.io.Serializable;
import java.util.List;

public class Comment implements Serializable {
	private static final long serialVersionUID = 1L;
	public String Id;
	public String AdminName;
	public String HeadImgUrl;
	public String Type;
	public String TargetId;
	public String Pid;
	public String Content;
	public String CreatedTime;
	public String Status;
	public String TargetOwnerId;
	public String TargetOwnerName;
	public String isFirstComment;
	/**
	 * Each child is itself a Comment, so replies nest to any depth and walking them needs
	 * recursion or iteration.
	 */
	public List<Comment> Children;
	public boolean isExpend;

	/**
	 * Inner class of the same shape with its own Children list; being non-static, each instance
	 * needs an enclosing Comment.
	 */
	public class Children implements Serializable {
		private static final long serialVersionUID = 1L;
		public String Id;
		public String AdminName;
		public String HeadImgUrl;
		public String Type;
		public String TargetId;
		public String Pid;
		public String Content;
		public String CreatedTime;
		public String Status;
		public String TargetOwnerId;
		public String TargetOwnerName;
		public String isFirstComment;
		public List<Children> Children;

	}
}
