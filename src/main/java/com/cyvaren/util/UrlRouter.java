/*
 * Routes URLs a screen is about to open: prefixes are matched in a fixed order and each match
 * either starts a screen, shows a share dialog, or posts an API request whose callback starts the
 * screen later. handleUrl returns true when it took the URL and false otherwise. The caller's
 * activity is stored in currentActivity, which the four response callbacks read. The request
 * helpers ask for one item and attach the stored uid and pwd when the user is logged in.
 */
package com.cyvaren.util;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import com.cyvaren.activity.BaseActivity;
import com.cyvaren.activity.BaseUrlWebActivity;
import com.cyvaren.activity.BaseWebViewActivity;
import com.cyvaren.activity.HuoDongDetailWebActivity;
import com.cyvaren.activity.MainActivity;
import com.cyvaren.activity.MapsWebActivity;
import com.cyvaren.activity.ShopDetailWebActivity;
import com.cyvaren.activity.UserInfoWebActivity;
import com.cyvaren.R;
import com.cyvaren.bean.LoginBean;
import com.cyvaren.bean.ShareDataBean;
import com.cyvaren.dialog.ShareDialog;
import com.squareup.okhttp.FormEncodingBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class UrlRouter {
	
	/**
	 * Written by each handleUrl call and read by callbacks after their request returns, so it
	 * holds the most recent caller, not necessarily the one that started the request.
	 */
	public static BaseActivity currentActivity;
	
	/**
	 * Gives the page a web-view screen is showing, or the site home when the screen is not a web
	 * view, has no URL yet or shows about:blank; used as the format argument of some share texts.
	 */
	private static String getActivityUrl(BaseActivity activity){
		String url = "http://mall.example/";
		if(activity instanceof BaseWebViewActivity){
			BaseWebViewActivity webviewActivity = (BaseWebViewActivity)activity;
			url = webviewActivity.getCurrentUrl();
			if(url == null || url.equals("about:blank"))
				url = "http://mall.example/";
		}
		return url;
	}
	
	/**
	 * Unlike the other request helpers this uses a form builder rather than a map and sends no
	 * page or size fields; TopicDetailCallback opens the first topic returned.
	 */
	private static void searchTopic(String tid){
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("tid", tid);
		LoginBean bean = SerialCacheUtils.getLoginBean();
		if(bean != null && bean.isLogin()){
			builder.add("uid", bean.getUid()+"");
			builder.add("pwd", bean.getPwd());
		}
		HttpUtils.post("http://api.mall.example/api/v1/searchtopic.php", builder, new TopicDetailCallback());
	}
	
	private static void showShareDialog(String url, BaseActivity activity){
		ShareDataBean bean = new ShareDataBean();
		// Reads and URL-decodes the url query parameter; a missing or empty value falls back to
		// the site home.
		String targetUrl = AppUtils.getQueryParam(url, "url");
		targetUrl = StringUtils.urlDecode(targetUrl, "utf-8");
		if(targetUrl == null || targetUrl.equals(""))
			targetUrl = "http://mall.example/";
		bean.setTargetUrl(targetUrl);
		
		// type selects the share text: 2 and 3 embed the current page URL, 1 and 4 use the default
		// text, a missing or unparsable value means 1, and any other number, such as 5, leaves the
		// text empty.
		String sType = AppUtils.getQueryParam(url, "type");
		int type = 1;
		if(sType != null && !sType.equals(""))
			try{
				type = Integer.parseInt(sType);
			}catch(NumberFormatException e){}
		Resources res = activity.getResources();
		String shopUrl = getActivityUrl(activity);
		String shareContent = "";
		switch (type) {
		case 1:
			shareContent = res.getString(R.string.share_default);
			break;
		case 2:
			shareContent = res.getString(R.string.share_promotion, shopUrl);
			break;
		case 3:
			shareContent = res.getString(R.string.share_item, shopUrl);
			break;
		case 4:
			shareContent = res.getString(R.string.share_default);
			break;
		default:
			break;
		}
		bean.setShareContent(shareContent);
		ShareDialog diag = ShareDialog.newInstance(bean);
		diag.show(activity.getSupportFragmentManager(), activity.getClass().getSimpleName());
	}
	
	/**
	 * Compares runtime class names, so a subclass of cls does not count as a match.
	 */
	private static boolean isCurrentActivity(BaseActivity activity, Class<? extends BaseActivity> cls){
		return activity.getClass().getName().equals(cls.getName());
	}

	public static boolean handleUrl(BaseActivity activity, String url){
		currentActivity = activity;
		if(url.startsWith("geo:")){
			String mapUrl = "http://shop.mall.example/maps.php?";
			// Everything after geo: becomes the maps page query, so geo:30,120 yields the query
			// 30,120.
			mapUrl += url.substring("geo:".length(), url.length());
			Intent intent = activity.createIntent(activity, MapsWebActivity.class);
			intent.putExtra("webview_url", mapUrl)
				.putExtra("webview_refresh", false);
			activity.startActivityWithTransition(intent);
			return true;
		}else if(url.startsWith("tel:")){
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setData(Uri.parse(url));
			intent.addCategory("android.intent.category.BROWSABLE");
			intent.putExtra("com.android.browser.application_id", activity.getPackageName());
			activity.startActivityWithTransition(intent);
			return true;
		}else if(url.startsWith("http://shop.mall.example/shop.php")){
			// Inside the shop screen itself this branch falls through to return false. A URL with
			// sid is resolved through the API first; only one without sid opens the screen on the
			// raw URL.
			if(!isCurrentActivity(activity, ShopDetailWebActivity.class)){
				String sid = AppUtils.getQueryParam(url, "sid");
				if(sid != null){
					loadShopSearch(sid);
					return true;
				}
				Intent intent = activity.createIntent(activity, ShopDetailWebActivity.class);
				intent.putExtra("webview_url", url);
				activity.startActivityWithTransition(intent);
				return true;
			}
		}else if(url.startsWith("http://shop.mall.example/promotions.php")){
			if(!isCurrentActivity(activity, HuoDongDetailWebActivity.class)){
				Intent intent = activity.createIntent(activity, HuoDongDetailWebActivity.class);
				intent.putExtra("webview_url", url);
				activity.startActivityWithTransition(intent);
				return true;
			}
		}else if(url.startsWith("http://shop.mall.example/personal.php") && AppUtils.getQueryParam(url, "view_uid") == null){
			Intent intent = new Intent(activity, MainActivity.class);
			intent.setData(Uri.parse(Constants.userCenterScheme));
			activity.startActivityWithTransition(intent);
			return true;
		}else if(url.startsWith(Constants.scheme)){
			if(url.startsWith(Constants.webviewScheme)){
				String webviewUrl = AppUtils.getQueryParam(url, "url");
				try {
					// The wrapped URL arrives percent-encoded inside the url parameter, so it is
					// decoded before use; an encoding error falls through to return false.
					webviewUrl = URLDecoder.decode(webviewUrl, "utf-8");
					Intent intent2 = activity.createIntent(activity, BaseUrlWebActivity.class);
					intent2.putExtra("webview_url", webviewUrl);
					activity.startActivityWithTransition(intent2);
					return true;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}else if(url.startsWith(Constants.browserScheme)){
				String browserUrl = AppUtils.getQueryParam(url, "url");
				try {
					browserUrl = URLDecoder.decode(browserUrl, "utf-8");
					Intent intent3 = new Intent("android.intent.action.VIEW");
					intent3.setData(Uri.parse(browserUrl));
					intent3.addCategory("android.intent.category.BROWSABLE");
					intent3.putExtra("com.android.browser.application_id", activity.getPackageName());
					activity.startActivityWithTransition(intent3);
					return true;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}else if(url.startsWith(Constants.userScheme)){
				// Not handled while already on the user info screen or when uid is missing; a
				// present uid builds that user's profile page URL.
				if(!isCurrentActivity(activity, UserInfoWebActivity.class)){
					String uid = AppUtils.getQueryParam(url, "uid");
					if(uid != null){
						String userInfoUrl = "http://shop.mall.example/personal.php?view_uid="+uid;
						activity.startActivityWithTransition(activity.createIntentForActivity(UserInfoWebActivity.class).putExtra("webview_url", userInfoUrl));
						return true;
					}
				}
			}else if(url.startsWith(Constants.promotionDetailScheme)){
				String pid = AppUtils.getQueryParam(url, "pid");
				if(pid != null){
					String huodongDetailUrl = "http://shop.mall.example/promotions.php?pid="+pid;
					activity.startActivityWithTransition(activity.createIntentForActivity(HuoDongDetailWebActivity.class).putExtra("webview_url", huodongDetailUrl));
					return true;
				}
			}else if(url.startsWith(Constants.promotionScheme)){
				String pcid = AppUtils.getQueryParam(url, "pcid");
				if(pcid != null){
					loadPromotionCategory(pcid);
					return true;
				}
			}else if(url.startsWith(Constants.shopDetailScheme)){
				String sid = AppUtils.getQueryParam(url, "sid");
				if(sid != null){
					loadShopSearch(sid);
					return true;
				}
			}else if(url.startsWith(Constants.topicDetailScheme)){
				String tid = AppUtils.getQueryParam(url, "tid");
				if(tid != null){
					searchTopic(tid);
					return true;
				}
			}else if(url.startsWith(Constants.topicScheme)){
				String tcid = AppUtils.getQueryParam(url, "tcid");
				if(tcid != null){
					loadTopicCategory(tcid);
					return true;
				}
			}else if(url.contains(Constants.shareScheme)){
				showShareDialog(url, activity);
				return true;
			}
		}else if(url.startsWith("http://shop.mall.example/product.php")){
			if(!isCurrentActivity(activity, BaseUrlWebActivity.class)){
				activity.startActivityWithTransition(activity.createIntent(activity, BaseUrlWebActivity.class)
					.putExtra("webview_url", url)
					.putExtra("webview_refresh", true)
				);
				return true;
			}
		}else if((url.startsWith("http://") || url.startsWith("https://"))){
			// Any other http or https URL opens in a plain web screen unless that screen is
			// already the caller, in which case false is returned.
			if(!isCurrentActivity(activity, BaseUrlWebActivity.class)){
				activity.startActivityWithTransition(activity.createIntent(activity, BaseUrlWebActivity.class)
					.putExtra("webview_url", url)
					.putExtra("webview_refresh", false)
				);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * The category id is sent under the tid key; page 1 with size 1 means TopicTypeCallback only
	 * ever sees one category.
	 */
	private static void loadTopicCategory(String tcid){
		Map<String, String> params = new HashMap<String, String>();
		params.put("tid", tcid);
		params.put("city", "ahaq");
		params.put("page", "1");
		params.put("size", "1");
		LoginBean bean = SerialCacheUtils.getLoginBean();
		if(bean != null && bean.isLogin()){
			params.put("uid", bean.getUid()+"");
			params.put("pwd", bean.getPwd());
		}
		HttpUtils.postForm("http://api.mall.example/api/v1/topic_category.php", params, new TopicTypeCallback());
	}

	/**
	 * sid also goes to ShopDetailCallback, which builds the shop page URL from it.
	 */
	private static void loadShopSearch(String sid) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("sid", sid);
		params.put("page", "1");
		params.put("size", "1");
		LoginBean bean = SerialCacheUtils.getLoginBean();
		if(bean != null && bean.isLogin()){
			params.put("uid", bean.getUid()+"");
			params.put("pwd", bean.getPwd());
		}
		HttpUtils.postForm("http://api.mall.example/api/v1/searchshop.php", params, new ShopDetailCallback(sid));
	}
	
	private static void loadPromotionCategory(String pcid){
		Map<String, String> params = new HashMap<String, String>();
		params.put("city", "ahaq");
		params.put("pcid", pcid);
		params.put("page", "1");
		params.put("size", "1");
		LoginBean bean = SerialCacheUtils.getLoginBean();
		if(bean != null && bean.isLogin()){
			params.put("uid", bean.getUid()+"");
			params.put("pwd", bean.getPwd());
		}
		HttpUtils.postForm("http://api.mall.example/api/v1/promot_category.php", params, new HuoDongTypeCallback());
	}
}
