/*
 * Serializable area record holding an Id, three name forms and Pid.
 */
package com.jalvara.processor.model;

import java.io.Serializable;

public class Area implements Serializable {
	public String Id;
	public String Name;
	public String ShortName;
	public String Pid;
	public String EnName;
}
