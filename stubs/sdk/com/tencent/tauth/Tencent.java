/*
 * Stand-in for the Tencent QQ open SDK, which no registry serves: there is no QQ app to sign in
 * with, so login completes at once with an identity made up for this device (kept in the
 * preferences "tencent_stand_in": a random openid and access_token), and shareToQzone completes.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	private String openId;
	private String accessToken;

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public boolean isSessionValid() {
		return accessToken != null;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getOpenId() {
		return openId;
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		SharedPreferences prefs = activity.getSharedPreferences("tencent_stand_in", Context.MODE_PRIVATE);
		if (!prefs.contains("openid")) {
			prefs.edit().putString("openid", newId()).putString("access_token", newId()).commit();
		}
		openId = prefs.getString("openid", null);
		accessToken = prefs.getString("access_token", null);
		JSONObject response = new JSONObject();
		try {
			response.put("ret", 0).put("openid", openId).put("access_token", accessToken).put("expires_in", 7776000);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		listener.onComplete(response);
		return 0;
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		JSONObject response = new JSONObject();
		try {
			response.put("ret", 0);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		listener.onComplete(response);
	}

	private static String newId() {
		return UUID.randomUUID().toString().replace("-", "").toUpperCase();
	}
}
