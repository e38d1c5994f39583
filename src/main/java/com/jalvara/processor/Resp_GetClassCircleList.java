/*
 * Response wrapper for a paged class circle feed: Data holds Total and a List of entries. Each
 * entry pairs one ClassCircleModel post with a FirstCommentList and a SecondCommentList of
 * CommentModel. Each post carries its pictures as FileResultModel items.
 */
package com.jalvara.processor;

import com.jalvara.processor.model.CommentModel;

import java.util.List;

public class Resp_GetClassCircleList extends BaseResp {

	private static final long serialVersionUID = 3332417492857400379L;

	public RespData Data;

	public class RespData {

		public int Total;
		public List<ClassCircleCommentModel> List;

	}

	public class ClassCircleCommentModel {

		public ClassCircleModel ClassCircle;
		public List<CommentModel> FirstCommentList;
		public List<CommentModel> SecondCommentList;

	}

	public class ClassCircleModel {
		public List<FileResultModel> Pictures;
		public String CreatedTime;
		public String Id;
		public String ClassId;
		public String Content;
		public String Status;
		public String Type;

		public int IsReply;
		public int LikeAmount;
		public int isLiked;
		public String EmployeeName;
		public String HeadImgId;
		public String HeadImgUrl;
	}

	public class FileResultModel {
		public String Id;
		public String Name;
		public String Url;
		/**
		 * Width, Height and Size are strings, so a caller must parse them before using them as
		 * numbers.
		 */
		public String Width;
		public String Height;
		public String Size;
	}

}
