/*
 * Response wrapper for a token whose expiry is given both as text and as the long
 * UnixExpirationTime.
 */
package com.jalvara.processor;

public class Resp_Token extends BaseResp {
	private static final long serialVersionUID = 3332417492857400379L;

	public TokenData Data;

	public class TokenData {
		public String Token;
		public String ExpirationTime;
		public long UnixExpirationTime;
	}
}
