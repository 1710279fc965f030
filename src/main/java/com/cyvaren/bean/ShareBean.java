/*
 * Describes one share target by an int icon, an int name and a package name, plus an install flag
 * that starts true and changes only through setInstall.
 */
package com.cyvaren.bean;

public class ShareBean extends BaseBean {

	private static final long serialVersionUID = -5214461688433151969L;

	private boolean install = true;
	private int icon;
	private int name;
	private String packageName;

	/**
	 * This is the only constructor, so every instance needs all three values up front; install is
	 * not a parameter and keeps its true default.
	 */
	public ShareBean(int icon, int name, String packageName) {
		this.icon = icon;
		this.name = name;
		this.packageName = packageName;
	}

	public int getIcon() {
		return icon;
	}

	public int getName() {
		return name;
	}

	public String getPackageName() {
		return packageName;
	}

	public boolean isInstall() {
		return install;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public void setInstall(boolean install) {
		this.install = install;
	}

	public void setName(int name) {
		this.name = name;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
}
