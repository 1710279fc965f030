/*
 * Takes a successful third-party login result, reads its access_token and openid, and passes them
 * to the activity to register the user.
 */
package com.cyvaren.activity;

import android.content.Context;

import com.google.gson.JsonObject;
import com.cyvaren.callback.ShareListener;
import com.cyvaren.util.JsonUtils;

import org.json.JSONObject;

class BaseThirdPartLoginCallback extends ShareListener {

	final BaseThirdParthActivity activity;

	BaseThirdPartLoginCallback(BaseThirdParthActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onComplete(Object object) {
		JSONObject jo = (JSONObject) object;
		JsonObject result = JsonUtils.parseJsonObject(jo.toString());
		// Both fields are required: Gson's get returns null for an absent key, and the chained
		// call then throws.
		String accesstoken = result.get("access_token").getAsString();
		String openid = result.get("openid").getAsString();
		activity.registerThirdParty(accesstoken, openid);
	}
}
