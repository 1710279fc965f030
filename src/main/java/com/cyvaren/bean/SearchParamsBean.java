/*
 * Collects search parameters: a sid, a picds array, a keyword and a title, as public fields that
 * can be set directly or through the setters.
 */
package com.cyvaren.bean;

/**
 *  搜索参数
 */
public class SearchParamsBean extends BaseBean {

	private static final long serialVersionUID = -8091518074342674723L;

	/**
	 * sid
	 */
	public int sid;

	/**
	 * picds
	 */
	public int[] picds;

	/**
	 * 关键字
	 */
	public String keyWrod;
	
	/**
	 * 标题
	 */
	public String title = "";

	public String getKeyWrod() {
		return keyWrod;
	}

	/**
	 * Returns the array itself, not a copy.
	 */
	public int[] getPicds() {
		return picds;
	}

	public int getSid() {
		return sid;
	}

	public void setKeyWrod(String keyWrod) {
		this.keyWrod = keyWrod;
	}

	public void setPicds(int[] picds) {
		this.picds = picds;
	}

	public void setSid(int sid) {
		this.sid = sid;
	}

}
