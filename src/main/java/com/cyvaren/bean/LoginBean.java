/*
 * Holds the signed-in user's profile and session state: login flag, nickname, photo URL, login
 * type, phone, sex, password, official flag, uid, image id, shop count, uuid, and third-party
 * token and uid. The public constants name the codes stored in type, sexy and official_user; the
 * setters accept any int and do not check against them.
 */
package com.cyvaren.bean;

/**
 *  用户基本信息
 */
public class LoginBean extends BaseBean {
	
	private static final long serialVersionUID = 4366674412024151064L;
	
	/**
	 * Codes stored in type.
	 */
	public static final int type_native        = 1;//手机号登录
	public static final int type_facebook      = 2;//脸书登录
	public static final int type_twitter       = 3;//twitter登录
	public static final int type_google        = 4;//google登录
	public static final int type_qq            = 5;//QQ登录
	public static final int type_wechat        = 6;//微信登录
	/**
	 * The sexy codes reuse the numbers of the type codes, so 1 means phone login in type but male
	 * in sexy.
	 */
	public static final int sexy_male          = 1;//男
	public static final int sexy_female        = 2;//女
	public static final int sexy_secret        = 3;//保密
	/**
	 * official_user uses 1 and 0, unlike the other code sets, which start at 1.
	 */
	public static final int official_user_yes  = 1;//官方用户
	public static final int official_user_no   = 0;//普通用户
	
	/**
	 * 登录状态（默认没有登录）
	 */
	private boolean isLogin = false;
	
	/**
	 * 用户登录名
	 */
	private String nick_name = "NULL";
	
	/**
	 * 用户的头像图片地址
	 */
	private String photo_url = "";
	
	//	类型 1:手机登录 2:Facebook登录 3:Twitter登录 4:Google登录 5:QQ 6:微信
	private int type;
	//	手机号
	private String phone;
	//	性别 : 1:男, 2:女, 3:保密
	private int sexy; 
	//	密码
	private String pwd;
	//	1:官方用户; 0:普通用户
	private int official_user;
	//	用户id
	private int uid;
	//	图片
	private int img_iid;
	//	自己的店铺数量（0,1,2,3...）。
	private int shop_count;
	private String uuid;
	//第三方token
	private String third_party_token;
	//第三方uid
	private String third_party_uid;



	/**
	 * Starts as the text "NULL" rather than null, so it can be shown or compared before a real
	 * name is set.
	 */
	public String getNick_name() {
		return nick_name;
	}
	
	public String getPhoto_url() {
		return photo_url;
	}
	
	/**
	 * Returns false until setIsLogin(true) is called, since the field starts false.
	 */
	public boolean isLogin() {
		return isLogin;
	}
	
	public void setIsLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}
	
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
	
	public void setPhoto_url(String photo_url) {
		this.photo_url = photo_url;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getSexy() {
		return sexy;
	}

	public void setSexy(int sexy) {
		this.sexy = sexy;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public int getOfficial_user() {
		return official_user;
	}

	public void setOfficial_user(int official_user) {
		this.official_user = official_user;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getImg_iid() {
		return img_iid;
	}

	public void setImg_iid(int img_iid) {
		this.img_iid = img_iid;
	}

	public int getShop_count() {
		return shop_count;
	}

	public void setShop_count(int shop_count) {
		this.shop_count = shop_count;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * Token and uid from the third-party login service, kept as strings next to the numeric uid.
	 */
	public String getThird_party_token() {
		return third_party_token;
	}

	public void setThird_party_token(String third_party_token) {
		this.third_party_token = third_party_token;
	}

	public String getThird_party_uid() {
		return third_party_uid;
	}

	public void setThird_party_uid(String third_party_uid) {
		this.third_party_uid = third_party_uid;
	}
}
