/*
 * Reads image details from flat JSON keys: finding the URL sets status to true, and height and
 * width stay -1 when absent. hashCode uses the URL's hash when one was read, otherwise the sum of
 * height and width.
 */
package com.cyvaren.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *	图片对象
 *
 */
public class ImageBean extends BaseBean {
	/** 调试日志标签 */
	protected static String TAG = "ImageBean";

	/** 是否有图片 */
	private boolean status;

	/** 图片地址 */
	private String imageUrl = null;

	/** 图片高度 */
	private int imageHeight = -1;

	/** 图片宽度 */
	private int imageWidth = -1;

	/**
	 * 构造方法
	 *
	 * @param obj Json object
	 */
	public ImageBean(JSONObject obj) {
		// A JSONException stops the remaining reads and is only printed, so fields not yet reached
		// keep their defaults.
		try {
			if (obj.has("imageUrl")) {
				imageUrl = obj.getString("imageUrl");
				status = true;
			}

			if (obj.has("imageHeight"))
				imageHeight = obj.getInt("imageHeight");
			if (obj.has("imageWidth"))
				imageWidth = obj.getInt("imageWidth");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public int getImageHeight() {
		return imageHeight;
	}

	public String getImageUrl() {
		return imageUrl;
	}
	public int getImageWidth() {
		return imageWidth;
	}

	public boolean isStatus() {
		return status;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("ImageBean");
		sb.append("{status=").append(status);
		sb.append(", imageUrl='").append(imageUrl).append('\'');
		sb.append(", imageHeight=").append(imageHeight);
		sb.append(", imageWidth=").append(imageWidth);
		sb.append('}');
		return sb.toString();
	}
	
	@Override
	public int hashCode() {
		if(imageUrl!=null){
			return imageUrl.hashCode();
		}
		// With no keys present this is -1 + -1 = -2.
		return imageHeight + imageWidth;
	}

}
