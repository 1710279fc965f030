/*
 * Builds a shop search result from a JSON object, copying sid, title, content, favorite flag and
 * link when present and reading an ImageBean from the same object. Two results are equal when
 * their sid matches, and sid is also the hash.
 */
package com.cyvaren.bean;

import org.json.JSONObject;

/**
 *	商店搜索
 */
public class SearchShopBean extends BaseBean {

	/** 店铺的ID */
	private int sid;

	/** 标题 */
	private String title;

	/** 描述 */
	private String content;

	/** 是否收藏这个店铺了 */
	private int hasFavorite;

	/** 店铺链接地址 */
	private String hrefUrl = "";

	/** 店铺图片 */
	private ImageBean image;

	/**
	 * 构造方法
	 *
	 * @param obj Json object
	 */

	public SearchShopBean(JSONObject obj) {
		// Any read that throws ends parsing with the trace printed; later fields keep their
		// defaults and image stays null.
		try {
			if (obj.has("sid"))
				sid = obj.getInt("sid");
			if (obj.has("title"))
				title = obj.getString("title");
			if (obj.has("content"))
				content = obj.getString("content");
			if (obj.has("hasFavorite"))
				hasFavorite = obj.getInt("hasFavorite");
			if (obj.has("hrefUrl"))
				hrefUrl = obj.getString("hrefUrl");

			image = new ImageBean(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getContent() {
		return content;
	}

	public int getSid() {
		return sid;
	}

	public int getHasFavorite() {
		return hasFavorite;
	}

	public String getHrefUrl() {
		return hrefUrl;
	}

	public ImageBean getImage() {
		return image;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Only the favorite flag is writable, so the shown state can change after the result is built.
	 */
	public void setHasFavorite(int hasFavorite) {
		this.hasFavorite = hasFavorite;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof SearchShopBean) {
			SearchShopBean temp = (SearchShopBean) o;
			if (temp.sid == this.sid)
				return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		return sid;
	}

}
