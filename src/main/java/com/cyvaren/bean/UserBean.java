/*
 * Holds one user's nick_name, photo_url, the int sexy, the int uid and a list of push settings,
 * with a getter for each field.
 */
package com.cyvaren.bean;

import java.util.List;

public class UserBean extends BaseBean {

	private static final long serialVersionUID = 3796165945754654047L;

	/**
	 * nick_name and photo_url start as empty strings, so the no-argument constructor leaves no
	 * nulls there; pushSetIdArray has no initializer and stays null after either constructor.
	 */
	private String nick_name = "";
	private String photo_url = "";
	private int sexy;
	private int uid;
	/** one entry per item of R.array.push: 1 switched on, 0 off */
	private List<Integer> pushSetIdArray;

	public UserBean() {

	}

	public UserBean(String nick_name, String photo_url, int sexy, int uid) {
		this.nick_name = nick_name;
		this.photo_url = photo_url;
		this.sexy = sexy;
		this.uid = uid;
	}

	public String getNick_name() {
		return nick_name;
	}

	public String getPhoto_url() {
		return photo_url;
	}

	public int getSexy() {
		return sexy;
	}

	public int getUid() {
		return uid;
	}

	public List<Integer> getPushSetIdArray() {
		return pushSetIdArray;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public void setPhoto_url(String photo_url) {
		this.photo_url = photo_url;
	}

	public void setSexy(int sexy) {
		this.sexy = sexy;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

}
