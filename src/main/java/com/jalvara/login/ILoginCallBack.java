/*
 * Callback contract for login outcomes: a user, an error text, a cancellation, or an IM account.
 */
package com.jalvara.login;

public interface ILoginCallBack {

	public void isLogin(User user);

	public void loginError(String error);

	public void loginCancel();

	/**
	 * IM 登录
	 * 
	 * @param account
	 */
	public void IMLogin(String account);
}
