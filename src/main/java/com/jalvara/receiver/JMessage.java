/*
 * Serializable so it can travel as an intent extra, which is how MessageDetailActivity receives
 * it.
 */
package com.jalvara.receiver;

import java.io.Serializable;

/**
 * 收到的消息（服务器 JSON 字段名）
 */
public class JMessage implements Serializable {
	public String Id;
	public String EmployeeName;
	public String HeadImgUrl;
	public String Content;
	public String Time;
	public boolean IsRead;
}
