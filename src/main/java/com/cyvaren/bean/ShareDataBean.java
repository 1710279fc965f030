/*
 * Carries the five strings of one share payload (target URL, title, description, content and an
 * image location) as a mutable bean whose setters store values unchanged.
 */
package com.cyvaren.bean;

public class ShareDataBean extends BaseBean {

	private static final long serialVersionUID = -3043420134783247360L;
	/**
	 * There is no constructor and no field initializer, so each field is null until set, and
	 * readers must handle a null title, URL or image path.
	 */
	private String targetUrl;
	private String shareTitle;
	private String shareDescription;
	private String shareContent;
	private String locaImageUrl;

	public String getLocaImageUrl() {
		return locaImageUrl;
	}

	public String getShareContent() {
		return shareContent;
	}

	public String getShareDescription() {
		return shareDescription;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setLocaImageUrl(String locaImageUrl) {
		this.locaImageUrl = locaImageUrl;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setShareDescription(String shareDescription) {
		this.shareDescription = shareDescription;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}
}
