/*
 * Holds the detail record of one shop: text fields for naming, location and contact, a picture
 * list typed with TopicDetailBean.Pic, and int and boolean counters and flags. Every field has a
 * plain getter and setter. The boolean getters are named isfavorite() and ismember(), while their
 * setters are setIsfavorite and setIsmember. Nothing is computed or checked, so values read back
 * exactly as stored.
 */
package com.cyvaren.bean;

import java.util.List;

public class ShopDetailBean extends BaseBean {

	private static final long serialVersionUID = -5483871187284107270L;

	/**
	 * All eleven string fields start as an empty string rather than null, so a fresh instance can
	 * be read without null checks; a setter given null still stores null.
	 */
	private String name = "";
	private String address = "";
	private String circle = "";
	private String area = "";
	private String city = "";
	private String entityname = "";
	private String phone = "";
	private String telephone = "";
	/**
	 * Coordinates are kept as strings and nothing here parses them, so callers that need numbers
	 * must convert them and handle an empty or malformed value.
	 */
	private String lng = "";
	private String lat = "";
	private String logo_url = "";
	/**
	 * Unlike the strings, pic has no initializer and stays null until setPic is called. Because
	 * Pic is an inner class of TopicDetailBean, each element can only be created through an
	 * enclosing TopicDetailBean instance.
	 */
	private List<TopicDetailBean.Pic> pic;

	private boolean isfavorite;
	private boolean ismember;
	private int favorites;
	private int shares;
	private int views;
	private int members;
	private int state;
	private int sid;
	private int shops;

	public ShopDetailBean() {

	}

	public String getAddress() {
		return address;
	}

	public String getArea() {
		return area;
	}

	public String getCircle() {
		return circle;
	}

	public String getCity() {
		return city;
	}

	public String getEntityname() {
		return entityname;
	}

	public int getFavorites() {
		return favorites;
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}

	public String getLogo_url() {
		return logo_url;
	}

	public int getMembers() {
		return members;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public List<TopicDetailBean.Pic> getPic() {
		return pic;
	}

	public int getShares() {
		return shares;
	}

	public int getShops() {
		return shops;
	}

	public int getSid() {
		return sid;
	}

	public int getState() {
		return state;
	}

	public String getTelephone() {
		return telephone;
	}

	public int getViews() {
		return views;
	}

	public boolean isfavorite() {
		return isfavorite;
	}

	public boolean ismember() {
		return ismember;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setCircle(String circle) {
		this.circle = circle;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setEntityname(String entityname) {
		this.entityname = entityname;
	}

	public void setFavorites(int favorites) {
		this.favorites = favorites;
	}

	public void setIsfavorite(boolean isfavorite) {
		this.isfavorite = isfavorite;
	}

	public void setIsmember(boolean ismember) {
		this.ismember = ismember;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public void setLogo_url(String logo_url) {
		this.logo_url = logo_url;
	}

	public void setMembers(int members) {
		this.members = members;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPic(List<TopicDetailBean.Pic> pic) {
		this.pic = pic;
	}

	public void setShares(int shares) {
		this.shares = shares;
	}

	public void setShops(int shops) {
		this.shops = shops;
	}

	public void setSid(int sid) {
		this.sid = sid;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setViews(int views) {
		this.views = views;
	}
}
