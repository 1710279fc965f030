/*
 * Handles the user-center reply. On HTTP success with status 200, the user element is parsed into
 * a UserBean, cached under the class's simple name when it is non-null, and handed to the
 * activity's push settings.
 */
package com.cyvaren.activity;

import com.cyvaren.bean.UserBean;
import com.cyvaren.callback.HttpCallback;
import com.cyvaren.util.JsonUtils;
import com.cyvaren.util.SerialCacheUtils;
import com.google.gson.JsonObject;
import com.squareup.okhttp.Response;

import java.io.IOException;

class OnUserCenterResponse extends HttpCallback {

    final PushToggleActivity activity;

    OnUserCenterResponse(PushToggleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.isSuccessful()) {
            JsonObject json = JsonUtils.parseJsonObject(response.body().string());
            if (json.has("status") && json.get("status").getAsInt() == 200) {
                UserBean user = JsonUtils.fromJsonElement(json.get("user"), UserBean.class);
                if (user != null) {
                    SerialCacheUtils.putSerializable(UserBean.class.getSimpleName(), user);
                }
                // Called even when parsing gave null, so applyPushSettings can receive a null
                // user.
                activity.applyPushSettings(user);
            }
        }
    }
}
