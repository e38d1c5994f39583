/*
 * Plain holder of six version fields, all kept as strings.
 */
package com.jalvara.processor;

public class VersionInfo {
	public String status;
	public String version;
	public String description;
	public String publish;
	public String device;
	public String download;
}
