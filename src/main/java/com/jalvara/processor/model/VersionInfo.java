package com.jalvara.processor.model;

/**
 * Version check record, with each field documented inline.
 */
public class VersionInfo {
	public String status;// 发布状态
	public String version;// 版本号
	public String description;// 版本描述
	public String publish;// 发布时间
	public String device;// 产品型号
	public String download;// 下载地址
}
