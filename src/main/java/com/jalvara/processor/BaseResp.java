/*
 * Shared reply envelope with a status code and a message. success() is true only when Status is
 * exactly 200.
 */
package com.jalvara.processor;

import java.io.Serializable;

public class BaseResp implements Serializable {

	private static final long serialVersionUID = 1L;

	public int Status;
	public String Msg;

	public boolean success() {
		return Status == 200;
	}
}
