/*
 * Handles the server's reply to a third-party registration. On status 200 it marks the returned
 * user as logged in, caches it internally under login_bean, shows a success toast, and 50 ms later
 * runs LoginSuccessRunnable on the main thread.
 */
package com.cyvaren.activity;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.cyvaren.R;
import com.cyvaren.bean.LoginBean;
import com.cyvaren.callback.HttpCallback;
import com.cyvaren.util.JsonUtils;
import com.cyvaren.util.SerialCacheUtils;
import com.cyvaren.util.UiHelper;
import com.squareup.okhttp.Response;

import java.io.IOException;

class BaseThirdPartLoginResponseCallback extends HttpCallback {

	final BaseThirdParthActivity activity;

	BaseThirdPartLoginResponseCallback(BaseThirdParthActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(Response response) throws IOException {
		if (response.isSuccessful()) {
			JsonObject object = JsonUtils.parseJsonObject(response.body().string());
			if (object.has("status")) {
				int status = object.get("status").getAsInt();
				if (status == 200) {
					LoginBean loginBean = JsonUtils.fromJsonElement(object.get("user"), LoginBean.class);
					// If the user object is missing or cannot be parsed, nothing is cached and no
					// toast is shown.
					if (loginBean != null) {
						loginBean.setIsLogin(true);

						SerialCacheUtils.writeInternal("login_bean", loginBean);

						UiHelper.showToastAtBottomById(activity.activity, R.string.toast_login_success, false);
						new Handler(Looper.getMainLooper()).postDelayed(new LoginSuccessRunnable(this, loginBean), 50);
					}
				}
				else if (status == 408) {
					// Status 408 only prints a console note that the UUID user has already been
					// upgraded to a regular account.
					System.out.println("UUID的用户已经升级为正式用户了");
				}
			}
		}
	}
}
