/*
 * A read-only banner entry: its image and link fields have getters but no setters.
 */
package com.cyvaren.bean;

public class BannerBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	/** 图片地址 */
	private String img;

	/** 点击跳转的url scheme */
	private String url;

	public String getImg() {
		return img;
	}

	public String getUrl() {
		return url;
	}

}
