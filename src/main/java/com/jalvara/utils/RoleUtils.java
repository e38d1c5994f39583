/*
 * Maps role codes to labels and to the opposite role.
 */
package com.jalvara.utils;

/**
 * 身份: 50 教师, 54 家长
 */
public class RoleUtils {
	public static final int TEACHER = 50;
	public static final int PARENT = 54;

	public static String getRoleString(int role) {
		return role == TEACHER ? "教师" : role == PARENT ? "家长" : "";
	}

	/**
	 * Any value other than TEACHER, including unknown codes, maps to TEACHER. For example, 54
	 * gives 50, 50 gives 54, and 0 gives 50.
	 */
	public static int getOtherRole(int role) {
		return role == TEACHER ? PARENT : TEACHER;
	}
}
