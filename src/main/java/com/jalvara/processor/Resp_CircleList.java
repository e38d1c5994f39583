/*
 * Paged response wrapper: Data holds Total and a List of Article from the class circle model
 * package.
 */
package com.jalvara.processor;

import com.jalvara.activity.school.classcircle.model.Article;

import java.util.List;

public class Resp_CircleList extends BaseResp {

	private static final long serialVersionUID = 3332417492857400379L;

	public DataModel Data;

	public class DataModel {
		public int Total;
		public List<Article> List;
	}
}
