/*
 * Holds one message: numeric id, body, title, raw and formatted time, an action parameter string,
 * and int type and read-state codes. Strings start empty rather than null; the class only stores
 * values and interprets none of the codes.
 */
package com.cyvaren.bean;

/**
 *  消息
 */
public class MessageBean extends BaseBean {

	private static final long serialVersionUID = -2949757128114253783L;

	/**
	 * 消息的ID
	 */
	private int message_id;

	/**
	 * 消息的内容
	 */
	private String msg = "";

	/**
	 * 消息时间
	 */
	private String cdt = "";

	/**
	 * 消息的动作参数
	 */
	private String act = "";

	/**
	 * 消息类型
	 */
	private int type;

	/**
	 * 阅读状态
	 */
	private int read;

	/**
	 * 标题
	 */
	private String title = "";

	/**
	 * 消息格式化之后的时间格式
	 */
	private String cdt_format = "";

	public String getAct() {
		return act;
	}

	public String getCdt() {
		return cdt;
	}

	public String getCdt_format() {
		return cdt_format;
	}

	public int getMessage_id() {
		return message_id;
	}

	public String getMsg() {
		return msg;
	}

	/**
	 * read is an int code, not a boolean; this class gives no meaning to its values.
	 */
	public int getRead() {
		return read;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public void setAct(String act) {
		this.act = act;
	}

	public void setCdt(String cdt) {
		this.cdt = cdt;
	}

	/**
	 * cdt_format is stored separately from cdt and is not derived from it here.
	 */
	public void setCdt_format(String cdt_format) {
		this.cdt_format = cdt_format;
	}

	public void setMessage_id(int message_id) {
		this.message_id = message_id;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setRead(int read) {
		this.read = read;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

}
