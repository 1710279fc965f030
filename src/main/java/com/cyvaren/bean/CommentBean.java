/*
 * Holds one user comment: its tid and comment_id, raw and formatted time strings, message text and
 * the author's UserBean. Two comments are equal when message, tid and comment_id all match; time
 * and user are ignored.
 */
package com.cyvaren.bean;

/**
 *  用户评论
 */
public class CommentBean extends BaseBean {


	private static final long serialVersionUID = -9118675797072231596L;

	private int tid;

	/**
	 * 评论的ID
	 */
	private int comment_id;

	/**
	 * 时间
	 */
	private String cdt = "";

	/**
	 * 时间格式化之后的值
	 */
	private String cdt_format;

	/**
	 * 评论内容
	 */
	private String msg = "";

	/**
	 * 用户
	 */
	private UserBean user;

	public String getCdt() {
		return cdt;
	}

	public String getCdt_format() {
		return cdt_format;
	}

	public int getComment_id() {
		return comment_id;
	}

	public String getMsg() {
		return msg;
	}

	public int getTid() {
		return tid;
	}

	public UserBean getUser() {
		return user;
	}

	public void setCdt(String cdt) {
		this.cdt = cdt;
	}

	public void setCdt_format(String cdt_format) {
		this.cdt_format = cdt_format;
	}

	public void setComment_id(int comment_id) {
		this.comment_id = comment_id;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public void setUser(UserBean user) {
		this.user = user;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof CommentBean) {
			CommentBean temp = (CommentBean) o;
			if (temp.msg.equals(this.msg) && temp.tid == this.tid
					&& temp.comment_id == this.comment_id) {
				return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Sums the same three fields that equals compares, so equal comments share a hash; e.g.
		// tid 5, comment_id 7 and msg "a" (hash 97) give 5 + 31 + 7 + 97 = 140.
		return tid + 31 + comment_id + msg.hashCode();
	}

}
