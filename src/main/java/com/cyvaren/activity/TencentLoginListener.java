/*
 * Receives the Tencent login result as an org.json JSONObject and parses its text again with Gson.
 * It then passes the access_token and openid fields to the activity's third-party login.
 */
package com.cyvaren.activity;

import android.content.Context;

import com.google.gson.JsonObject;
import com.cyvaren.callback.ShareListener;
import com.cyvaren.util.JsonUtils;

import org.json.JSONObject;

class TencentLoginListener extends ShareListener {
	
	private final LoginActivity activity;
	
	TencentLoginListener(LoginActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onComplete(Object response) {
		String jsonStr = ((JSONObject) response).toString();
		JsonObject json = JsonUtils.parseJsonObject(jsonStr);
		String token = json.get("access_token").getAsString();
		String openid = json.get("openid").getAsString();
		activity.loginWithThirdParty(token, openid);
	}

}
