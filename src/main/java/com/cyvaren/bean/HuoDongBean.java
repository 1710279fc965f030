/*
 * Holds one activity (活动) record: pid and sid identifiers, title, subtitle, plain and HTML text,
 * share and view counts, start and end times each kept raw and formatted, a pcid list and a banner
 * image URL. It is a plain getter/setter holder with no parsing or validation; string fields other
 * than sdt, edt and banner_url start empty, while those three and pcid start null and the ints at
 * zero.
 */
package com.cyvaren.bean;

import java.util.List;

/**
 *	活动信息
 *
 */
public class HuoDongBean extends BaseBean {

	private static final long serialVersionUID = -2619994077048258097L;

	/** pid */
	private int pid;

	/** 标题 */
	private String title = "";

	/** 副标题 */
	private String subtitle = "";

	/** html格式信息 */
	private String informationhtml = "";

	/** 内容文字 */
	private String information = "";

	/** 分享的数量 */
	private int share_count;

	/** 浏览量 */
	private int views;

	/** sdt */
	private String sdt;
	
	/** 格式化之后的时间 */
	private String sdt_format = "";

	/** edt */
	private String edt;
	
	/** 格式化之后的时间 */
	private String edt_format = "";

	/** pcid */
	private List<Integer> pcid;

	/** 图片地址 */
	private String banner_url;

	/** sid */
	private int sid;

	public String getBanner_url() {
		return banner_url;
	}

	public String getEdt() {
		return edt;
	}

	public String getEdt_format() {
		return edt_format;
	}

	public String getInformation() {
		return information;
	}

	public String getInformationhtml() {
		return informationhtml;
	}

	/**
	 * Returns the stored list itself, so changes made through it change this bean; it is null
	 * until setPcid is called.
	 */
	public List<Integer> getPcid() {
		return pcid;
	}

	public int getPid() {
		return pid;
	}

	public String getSdt() {
		return sdt;
	}

	public String getSdt_format() {
		return sdt_format;
	}

	public int getShare_count() {
		return share_count;
	}

	public int getSid() {
		return sid;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getTitle() {
		return title;
	}

	public int getViews() {
		return views;
	}

	public void setBanner_url(String banner_url) {
		this.banner_url = banner_url;
	}

	/**
	 * edt and edt_format are set separately, so nothing here keeps the formatted copy in step with
	 * the raw value.
	 */
	public void setEdt(String edt) {
		this.edt = edt;
	}

	public void setEdt_format(String edt_format) {
		this.edt_format = edt_format;
	}

	public void setInformation(String information) {
		this.information = information;
	}

	public void setInformationhtml(String informationhtml) {
		this.informationhtml = informationhtml;
	}

	public void setPcid(List<Integer> pcid) {
		this.pcid = pcid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public void setSdt(String sdt) {
		this.sdt = sdt;
	}

	public void setSdt_format(String sdt_format) {
		this.sdt_format = sdt_format;
	}

	public void setShare_count(int share_count) {
		this.share_count = share_count;
	}

	public void setSid(int sid) {
		this.sid = sid;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setViews(int views) {
		this.views = views;
	}

}
