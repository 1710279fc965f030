/*
 * Represents one topic entry with the strings cdt, cdt_format and message, the ints comment, good,
 * tcid, tid and uid, the isgood flag, an embedded UserBean and a list of Pic images. Pic holds
 * three URL fields (url, org_url, tmb_url), each paired with a width and a height. All members are
 * stored and returned without conversion.
 */
package com.cyvaren.bean;

import java.util.List;

public class TopicDetailBean extends BaseBean {

	private static final long serialVersionUID = -714497763114510510L;

	/**
	 * Pic is not static, so each instance is tied to an enclosing TopicDetailBean and is created
	 * as outer.new Pic(). ShopDetailBean reuses this type for its picture list, so code that
	 * builds shop pictures also needs a TopicDetailBean instance.
	 */
	@SuppressWarnings("UnusedDeclaration")
	public class Pic extends BaseBean {

		private static final long serialVersionUID = 5736558627083432440L;

		/**
		 * Dimensions default to 0 and URLs to null until set, and nothing requires a width and
		 * height pair to be set together with its URL.
		 */
		private int height;
		private int org_height;
		private String org_url;
		private int org_width;
		private int tmb_height;
		private String tmb_url;
		private int tmb_width;
		private String url;
		private int width;

		public int getHeight() {
			return height;
		}

		public int getOrg_height() {
			return org_height;
		}

		public String getOrg_url() {
			return org_url;
		}

		public int getOrg_width() {
			return org_width;
		}

		public int getTmb_height() {
			return tmb_height;
		}

		public String getTmb_url() {
			return tmb_url;
		}

		public int getTmb_width() {
			return tmb_width;
		}

		public String getUrl() {
			return url;
		}

		public int getWidth() {
			return width;
		}

		public void setHeight(int height) {
			this.height = height;
		}

		public void setOrg_height(int org_height) {
			this.org_height = org_height;
		}

		public void setOrg_url(String org_url) {
			this.org_url = org_url;
		}

		public void setOrg_width(int org_width) {
			this.org_width = org_width;
		}

		public void setTmb_height(int tmb_height) {
			this.tmb_height = tmb_height;
		}

		public void setTmb_url(String tmb_url) {
			this.tmb_url = tmb_url;
		}

		public void setTmb_width(int tmb_width) {
			this.tmb_width = tmb_width;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setWidth(int width) {
			this.width = width;
		}
	}

	/**
	 * No field here has an initializer: the strings, pic and user are null, the ints are 0 and
	 * isgood is false until set.
	 */
	private String cdt;
	private String cdt_format;
	private int comment;
	private int good;
	private boolean isgood;
	private String message;
	private List<Pic> pic;
	private int tcid;
	private int tid;
	private int uid;
	private UserBean user;

	public String getCdt() {
		return cdt;
	}

	public String getCdt_format() {
		return cdt_format;
	}

	public int getComment() {
		return comment;
	}

	public int getGood() {
		return good;
	}

	public String getMessage() {
		return message;
	}

	public List<Pic> getPic() {
		return pic;
	}

	public int getTcid() {
		return tcid;
	}

	public int getTid() {
		return tid;
	}

	public int getUid() {
		return uid;
	}

	public UserBean getUser() {
		return user;
	}

	/**
	 * Reads the boolean isgood, which is separate from the int good; setIsgood leaves good
	 * unchanged.
	 */
	public boolean isgood() {
		return isgood;
	}

	public void setCdt(String cdt) {
		this.cdt = cdt;
	}

	public void setCdt_format(String cdt_format) {
		this.cdt_format = cdt_format;
	}

	public void setComment(int comment) {
		this.comment = comment;
	}

	public void setGood(int good) {
		this.good = good;
	}

	public void setIsgood(boolean isgood) {
		this.isgood = isgood;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setPic(List<Pic> pic) {
		this.pic = pic;
	}

	public void setTcid(int tcid) {
		this.tcid = tcid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setUser(UserBean user) {
		this.user = user;
	}
}
