/*
 * Handles the login HTTP response, which is a JSON body with a status field. On status 200 it maps
 * the user object to a LoginBean, marks it logged in and caches it under "login_bean". It then
 * shows a success toast, posts an event targeted at MyFragment through EventBus and finishes the
 * activity. Status 411 leads to a Tencent login, and other statuses show the server's error text
 * or a generic failure toast.
 */
package com.cyvaren.activity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyvaren.R;
import com.cyvaren.bean.LoginBean;
import com.cyvaren.callback.HttpCallback;
import com.cyvaren.extras.ExtraBuilder;
import com.cyvaren.fragment.MyFragment;
import com.cyvaren.util.JsonUtils;
import com.cyvaren.util.SerialCacheUtils;
import com.cyvaren.util.UiHelper;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.io.IOException;

class LoginCallback extends HttpCallback {
	
	private final LoginActivity activity;
	
	LoginCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Response response) throws IOException {
		if (response.isSuccessful()) {
			String jsonStr = response.body().string();
			JsonObject json = JsonUtils.parseJsonObject(jsonStr);
			LoginBean loginBean = null;
			// A body without a status field, like an unsuccessful HTTP response, produces no toast
			// and no navigation.
			if (json.has("status")) {
				int status = json.get("status").getAsInt();
				if (status == 200) {
					JsonElement userJson = json.get("user");
					loginBean = JsonUtils.fromJsonElement(userJson, LoginBean.class);
					// If the user object maps to null, the screen stays open and no message is
					// shown.
					if (loginBean != null) {
						loginBean.setIsLogin(true);
						SerialCacheUtils.writeInternal("login_bean", loginBean);
						UiHelper.showToastAtBottomById(activity.activity, R.string.login_success, false);
						
						ExtraBuilder builder = new ExtraBuilder();
						builder.setData(loginBean);
						builder.setTarget(MyFragment.class.getSimpleName());
						EventBus.getDefault().post(builder.build());
						
						activity.finish();
					}
				} else if (status == 411) {
					// Status 411 starts a Tencent login only when loginType is 5; for any other
					// type nothing happens.
					if (activity.loginType == 5) {
						activity.loginWithTencent();
					}
				} else if (json.has("error")) {
					String error = json.get("error").getAsString();
					UiHelper.showTextToastAtBottom(activity.activity, error, false);
				} else {
					UiHelper.showToastAtBottomById(activity.activity, R.string.login_failed, false);
				}
			}
		}
	}

}
