/*
 * Comment record, not Serializable, that nests replies through a Children list of CommentModel and
 * also carries HeadImgId.
 */
package com.jalvara.processor.model;

import java.util.List;

public class CommentModel {
	public String Id;
	public String AdminName;
	public String HeadImgUrl;
	public String Pid;
	public String Content;
	public String CreatedTime;
	public String TargetOwnerId;
	public String TargetOwnerName;
	public List<CommentModel> Children;
	public String IsFirstComment;
	public String TargetId;
	public String Type;
	public String Status;
	public String HeadImgId;
}
