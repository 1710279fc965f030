/*
 * Holds string keys and values shared across the app: keys for passing an action bar title,
 * serialized objects and JSON text between screens, and the app identifiers, key names and
 * endpoint addresses used with QQ Zone, Sina Weibo, WeChat and Baidu. The private constructor
 * keeps it from being instantiated.
 */
package com.cyvaren.bean;

/**
 * 常用的常量值
 * 
 */
public class AppConstants {
	
	private AppConstants() {}
	
	// actionBar标题值
	public static final String ACTIONBAR_TITLE = "actionbar_title";
	
	// 序列化数据
	public static final String SERIALIZABLE = "Serializable";
	
	// json对象
	public static final String JSON_STRING = "json_string";

	// QQ空间
	public static final String QZONE_APPID = "YOUR_QZONE_APPID";
	public static final String QZONE_APPKEY = "YOUR_QZONE_APPKEY";
	/**
	 * Key names under which the QQ Zone access token and open ID are read or stored.
	 */
	public static final String QZONE_ACCESS_TOKEN = "access_token";
	public static final String QZONE_OPENID = "openid";
	
	// 新浪微博
	public static final String SINA_APPID = "YOUR_SINA_APPID";
	public static final String SINA_APPKEY = "YOUR_SINA_APPKEY";
	public static final String SINA_REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";
	public static final String SINA_SCOPE = "";
	public static final String SINA_STATUS_UPLOAD = "https://api.weibo.com/2/statuses/upload.json";
	public static final String SINA_STATUS_UPDATE = "https://api.weibo.com/2/statuses/update.json";
	
	//微信
	public static final String WX_APPID = "YOUR_WX_APPID";
	public static final String WX_APPKEY = "YOUR_WX_APPKEY";
	
	//百度
	public static final String BAIDU_APIKEY = "YOUR_BAIDU_APIKEY";
	public static final String BAIDU_SECRET_KEY = "YOUR_BAIDU_SECRET_KEY";
}
