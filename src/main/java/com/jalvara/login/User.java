package com.jalvara.login;

import com.jalvara.utils.RoleUtils;

/**
 * The logged-in user as the server returns it (Gson, field names as in the JSON).
 */
public class User {
	public String Id;
	public String Name;
	public int Role;
	public int sex;
	public String HeadImgUrl;
	public String LoginAccount;
	public String MobileNumber;
	/**
	 * This is not part of the login reply. LoginActivity fills it with the password as typed.
	 */
	public String LoginPassword;
	public String SchoolId;
	public int CurrentRole;
	public boolean IsDoubleRole;
	public UserTokenData TokenData;

	public class UserTokenData {
		public String Token;
		public long UnixExpirationTime;
	}

	/**
	 * 50 gives teacher and 54 gives parent. Any other role gives "".
	 */
	public String getRoleString() {
		return RoleUtils.getRoleString(Role);
	}
}
