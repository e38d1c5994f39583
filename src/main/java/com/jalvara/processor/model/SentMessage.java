/*
 * Serializable sent-message entry with person details, Content, Time and an int UnreadNumber.
 */
package com.jalvara.processor.model;

import java.io.Serializable;

public class SentMessage implements Serializable {
	public String Id;
	public String EmployeeName;
	public String HeadImgUrl;
	public String Content;
	public String Time;
	public int UnreadNumber;
}
