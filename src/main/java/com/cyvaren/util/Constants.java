/*
 * Defines the in-app link prefixes: each scheme string is the package name followed by :// and a
 * page name, and UrlRouter matches incoming URLs against them by prefix.
 */
package com.cyvaren.util;

import com.cyvaren.app.CyvarenApplication;

public class Constants {
	
	public static final boolean debugMode = "".contains("dev") || "".length() > 0;
	/**
	 * Resolved once when the class is first loaded, so the application instance must already exist
	 * by then.
	 */
	public static final String appPackage = CyvarenApplication.getInstance().getPackageName();
	/**
	 * app自定义的scheme前缀，后接页面名和参数，用于跳转到app内的页面
	 */
	public static final String scheme = appPackage + "://";
	/** 登录的的scheme */
	public static final String loginScheme = scheme + "login";
	/** 注册的scheme */
	public static final String registerScheme = scheme + "register";
	/** 用户中心的scheme */
	public static final String userCenterScheme = scheme + "usercenter";
	/** 没有登录的提示 */
	public static final String pleaseLoginScheme = scheme + "pleaseLogin";
	
	public static final String webviewScheme = scheme+"Webview";
	public static final String browserScheme = scheme+"Browser";
	public static final String userScheme = scheme+"User";
	/**
	 * Begins with promotionScheme, as topicDetailScheme begins with topicScheme, so prefix checks
	 * must test the detail forms first.
	 */
	public static final String promotionDetailScheme = scheme+"PromotionDetial";
	public static final String promotionScheme = scheme+"Promotion";
	public static final String shopDetailScheme = scheme+"ShopDetail";
	public static final String topicDetailScheme = scheme+"TopicDetail";
	public static final String topicScheme = scheme+"Topic";
	public static final String shareScheme = scheme+"Share";
}
