/*
 * Data holds an int Type plus Parent and Teacher parts, each with an int Sex that getSexString
 * turns into a label.
 */
package com.jalvara.processor;

public class Resp_PersonalInfoModel extends BaseResp {

	private static final long serialVersionUID = 3332417492857400379L;

	public Data Data;

	public class Data {
		public int Type;
		public Parent Parent;
		public Teacher Teacher;
	}

	public class Parent {
		public int Sex;
	}

	public class Teacher {
		public int Sex;
	}
	
	/**
	 * Maps 1 and 2 to their two fixed labels; any other value, 0 included, falls back to the
	 * default label set first.
	 */
	public String getSexString(int sex) {
		String sexs = "未知";
		if (sex == 1) {
			sexs = "男";
		} else if (sex == 2) {
			sexs = "女";
		}
		return sexs;
	}
}
