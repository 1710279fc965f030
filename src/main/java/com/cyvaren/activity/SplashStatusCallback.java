/*
 * Parses a successful splash status reply as JSON and reads its integer status field.
 */
package com.cyvaren.activity;

import com.google.gson.JsonObject;
import com.cyvaren.callback.HttpCallback;
import com.cyvaren.util.JsonUtils;
import com.squareup.okhttp.Response;

import java.io.IOException;

class SplashStatusCallback extends HttpCallback {

    final SplashActivity splashActivity;

    SplashStatusCallback(SplashActivity activity) {
        splashActivity = activity;
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.isSuccessful()) {
        	JsonObject jsonObject = JsonUtils.parseJsonObject(response.body().string());
            // -1 stands for an absent field, so the 200 check matches only an explicit success
            // value; a non-2xx reply is never parsed at all.
            int status = -1;
            if (jsonObject.has("status")) {
                status = jsonObject.get("status").getAsInt();
            }
            if (status == 200) {

            }
        }
    }
}
