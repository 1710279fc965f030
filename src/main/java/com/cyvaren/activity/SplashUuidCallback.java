/*
 * Confirms a uuid with the server. A successful reply with status 200 saves the uuid in
 * preferences under setting_uuid. Any other status with an error field shows that message as a
 * toast, and a reply without a status field changes nothing.
 */
package com.cyvaren.activity;

import com.google.gson.JsonObject;
import com.cyvaren.callback.HttpCallback;
import com.cyvaren.util.JsonUtils;
import com.cyvaren.util.PrefsUtils;
import com.cyvaren.util.UiHelper;
import com.squareup.okhttp.Response;

import java.io.IOException;

class SplashUuidCallback extends HttpCallback {

    final SplashActivity splashActivity;
    final String uuid;

    SplashUuidCallback(SplashActivity activity, String uuid) {
        splashActivity = activity;
        this.uuid = uuid;
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.isSuccessful()) {
        	JsonObject jObject = JsonUtils.parseJsonObject(response.body().string());
            if (jObject.has("status")) {
                int status = jObject.get("status").getAsInt();
                if (status == 200) {
                	PrefsUtils.putString(splashActivity.activity, "setting_uuid", uuid);
                } else if (jObject.has("error")) {
                    // Gson's getAsString throws UnsupportedOperationException for a JSON object or
                    // JSON null, so such an error value only skips the toast.
                    try {
                        String error = jObject.get("error").getAsString();
                        UiHelper.showToast(splashActivity.activity, error, false);
                    } catch (UnsupportedOperationException e) {
                        // ignore exception
                    }
                }
            }
        }
    }
}
