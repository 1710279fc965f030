/*
 * Carries the result of an update check: release channel, publish time, version code and version
 * name as strings, and the download URL.
 */
package com.cyvaren.bean;

public class CheckUpdateBean extends BaseBean {

	private static final long serialVersionUID = 8821960281507668343L;

	/** 发布渠道名字 */
	private String channel;

	/** 发布时间 */
	private String publishdt;

	/** 版本号 */
	private String versionCode;

	/** 版本号名字 */
	private String versionName;
	
	/** 更新路径 */
	private String url = "";

	public String getChannel() {
		return channel;
	}

	public String getPublishdt() {
		return publishdt;
	}

	/**
	 * Returns an empty string rather than null until setUrl is called with a value.
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * versionCode is kept as a string, so comparing it numerically needs parsing first.
	 */
	public String getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setPublishdt(String publishdt) {
		this.publishdt = publishdt;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

}
