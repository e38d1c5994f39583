/*
 * Reply type of GetSchoolInfoListProcessor: Data pairs an InfoList with BroacastList. InfoList is
 * a Total plus a List of HomeInfo items, and BroacastList is an ArrayList of BroadcastInfo, as in
 * Resp_BroadcastList.
 */
package com.jalvara.processor;

import com.jalvara.processor.model.BroadcastInfo;

import java.util.ArrayList;
import java.util.List;

public class Resp_HomeInfoList extends BaseResp {

	private static final long serialVersionUID = 3332417492857400379L;

	public RespData Data;

	public class RespData {
		public InfoList InfoList;
		public ArrayList<BroadcastInfo> BroacastList;
	}

	public class InfoList {
		public int Total;
		public List<HomeInfo> List;
	}

	public class HomeInfo {
        public String Id;
        public String AreaId;
        public String AreaName;
        public String SchoolId;
        public String InformationName;
        public String ExternalUrl;
        public String Summary;
        public String Keyword;
        public String ReleaseTime;
        public String ResultContent;
        public String ResultType;
        public String ThumbnailId;
        public String Content;
        public String IsTop;
        public String ShareUrl;
        public String ThumbnailUrl;
        /**
         * ReadAmount, LikeAmount, CommentAmount, Type and Status are ints; IsTop and every other
         * field are strings.
         */
        public int ReadAmount;
        public int LikeAmount;
        public int Type;
        public int Status;
        public String CreatedTime;
        public int CommentAmount;
        /**
         * ImageUrl is the only field here with an initial value; it is set to a fixed address when
         * a HomeInfo is constructed.
         */
        public String ImageUrl = "http://pic18.nipic.com/20111220/8478161_214305641176_2.jpg";
	}

}
