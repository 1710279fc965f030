/*
 * Builds a favorited shop entry from a JSON object, copying each known key only when present and
 * nesting an ImageBean read from the same object. Identity rests on favoriteId alone: equals and
 * hashCode use nothing else, so two entries with the same ID count as one in sets and maps.
 */
package com.cyvaren.bean;

import org.json.JSONObject;

/**
 *	店铺的收藏
 *
 */
public class FavoriteBean extends BaseBean {
	
	/** 调试日志标签 */
	protected static String TAG = "FavoriteBean";

	/** 收藏的ID */
	private int favoriteId;

	/** 标题 */
	private String title;

	/** 描述 */
	private String content;

	/** 是否收藏这个店铺了 */
	private int hasFavorite;

	/** 链接地址 */
	private String hrefUrl = "";

	/** 图片 */
	private ImageBean image;
	
	private int sid;

	/**
	 * 构造方法
	 * 
	 * @param obj Json object
	 */
	public FavoriteBean(JSONObject obj) {
		// A read that throws aborts the rest: later fields keep their defaults and image stays
		// null, and the exception is only printed, so callers get a partly filled bean rather than
		// an error.
		try {
			if (obj.has("favoriteId"))
				favoriteId = obj.getInt("favoriteId");
			if (obj.has("title"))
				title = obj.getString("title");
			if (obj.has("content"))
				content = obj.getString("content");
			if (obj.has("hasFavorite"))
				hasFavorite = obj.getInt("hasFavorite");
			if (obj.has("hrefUrl"))
				hrefUrl = obj.getString("hrefUrl");
			if (obj.has("sid"))
				sid = obj.getInt("sid");
			
			// Image keys are read from the same flat object, not from a nested one.
			image = new ImageBean(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getContent() {
		return content;
	}

	public int getFavoriteId() {
		return favoriteId;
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
	
	public int getSid() {
		return sid;
	}

	public String getTitle() {
		return title;
	}
	
	public void setHasFavorite(int hasFavorite) {
		this.hasFavorite = hasFavorite;
	}

	public void setSid(int sid) {
		this.sid = sid;
	}

	@Override
	public String toString() {
		// sid is not part of this text.
		StringBuffer buffer = new StringBuffer("FavoriteBean");
		buffer.append("{");
		buffer.append("favoriteId=").append(favoriteId);
		buffer.append(", title='").append(title).append('\'');
		buffer.append(", content='").append(content).append('\'');
		buffer.append(", hasFavorite=").append(hasFavorite);
		buffer.append(", hrefUrl='").append(hrefUrl).append('\'');
		buffer.append(", image=").append(image);
		buffer.append('}');
		return buffer.toString();
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof FavoriteBean) {
			FavoriteBean temp = (FavoriteBean) o;
			if (temp.favoriteId == this.favoriteId)
				return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		return favoriteId;
	}

}
