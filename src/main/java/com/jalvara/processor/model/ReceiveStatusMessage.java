/*
 * Serializable per-person entry with contact details, FirstLetter and an IsRead flag.
 */
package com.jalvara.processor.model;

import java.io.Serializable;

public class ReceiveStatusMessage implements Serializable {
	public String Id;
	public String EmployeeName;
	public String HeadImgUrl;
	public String MobileNumber;
	public String FirstLetter;
	public boolean IsRead;
}
