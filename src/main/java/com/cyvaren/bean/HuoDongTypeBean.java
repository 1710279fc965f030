/*
 * Holds an activity category: name, icon URL, permission, id and subtitle. equals compares all
 * five fields, passing strings through parseNotNullString, and hashCode sums the hashes of name,
 * icon URL and subtitle plus permission.
 */
package com.cyvaren.bean;

/**
 *	活动分类
 *
 */
public class HuoDongTypeBean extends BaseBean {

	private static final long serialVersionUID = -2619994077048258097L;

	/**
	 * 分类名称
	 */
	private String name = "";

	/** 图标地址 */
	private String icon_url = "";

	/** 权限 */
	private int permission;

	/** id */
	private int id;

	/** 描述 */
	private String subtitle = "";

	/**
	 * 解析空的字符串
	 */
	private String parseNotNullString(String value) {
		// Maps null to the literal "NULL", so a null field equals another null, and also equals a
		// field holding the text "NULL".
		if (value == null)
			return "NULL";
		return value;
	}

	/**
	 * 转化成HashCode
	 */
	private int toHashCode(Object o) {
		if (o == null)
			return 0;
		return o.hashCode();
	}

	public String getIcon_url() {
		return icon_url;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getPermission() {
		return permission;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPermission(int permission) {
		this.permission = permission;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	@Override
	public boolean equals(Object o) {

		if (o instanceof HuoDongTypeBean) {
			HuoDongTypeBean temp = (HuoDongTypeBean) o;
			return parseNotNullString(temp.name).equals(parseNotNullString(this.name))
					&& temp.id == this.id
					&& temp.permission == this.permission
					&& parseNotNullString(temp.icon_url).equals(parseNotNullString(this.icon_url))
					&& parseNotNullString(temp.subtitle).equals(parseNotNullString(this.subtitle));
		}

		return false;
	}

	@Override
	public int hashCode() {
		// Leaves id out, which still keeps equal beans on equal hashes; e.g. name "a", null icon
		// and subtitle, and permission 2 give 97 + 31 + 0 + 0 + 2 = 130.
		return toHashCode(this.name) + 31 + toHashCode(this.icon_url)
				+ toHashCode(this.subtitle) + permission;
	}

}
