/*
 * Stores three fields of a Weibo SDK token object in one SharedPreferences file and rebuilds an
 * object from them; both methods use the same file name and keys, so they must change together.
 */
package com.cyvaren.util;

import android.content.Context;
import android.content.SharedPreferences;

public class WeiboTokenStore {

	public static com.sina.weibo.sdk.a.b loadToken(Context context){
		if(context == null)
			return null;
		// A new instance is returned even when nothing was saved; missing keys give empty strings
		// and a zero expires_in.
		com.sina.weibo.sdk.a.b mAccessToken = new com.sina.weibo.sdk.a.b();
		SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
		mAccessToken.a(pref.getString("uid", ""));
		mAccessToken.b(pref.getString("access_token", ""));
		mAccessToken.a(pref.getLong("expires_in", 0));
		return mAccessToken;
	}
	
	public static void saveToken(Context context, com.sina.weibo.sdk.a.b accessToken){
		if(context == null || accessToken == null)
			return;
		SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("uid", accessToken.b());
		editor.putString("access_token", accessToken.c());
		editor.putLong("expires_in", accessToken.d());
		editor.commit();
	}
}
