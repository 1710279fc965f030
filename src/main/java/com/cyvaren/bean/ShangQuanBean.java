/*
 * Holds eight properties, seven strings and the int height, as a plain mutable bean: each field
 * has one getter and one setter that read or store it unchanged, and the class adds no checks or
 * derived values of its own.
 */
package com.cyvaren.bean;

public class ShangQuanBean extends BaseBean {

	private static final long serialVersionUID = 3599541443831558510L;

	private String circle;
	private String name;
	// iconUrl,图标url地址
	private String iconUrl;
	// discription,描述
	private String discription;
	// bgColor,背景颜色
	private String bgColor;
	private String urlscheme;
	/**
	 * With no initializers, height reads 0 and every string field, including align and urlscheme,
	 * reads null until its setter is called; setters accept any value, null included.
	 */
	private int height;
	private String align;

	public String getAlign() {
		return align;
	}

	public String getBgColor() {
		return bgColor;
	}

	public String getCircle() {
		return circle;
	}

	public String getDiscription() {
		return discription;
	}

	public int getHeight() {
		return height;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getName() {
		return name;
	}

	public String getUrlscheme() {
		return urlscheme;
	}

	public void setAlign(String align) {
		this.align = align;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public void setCircle(String circle) {
		this.circle = circle;
	}

	public void setDiscription(String discription) {
		this.discription = discription;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUrlscheme(String urlscheme) {
		this.urlscheme = urlscheme;
	}
}
