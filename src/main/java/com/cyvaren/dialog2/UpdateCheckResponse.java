/*
 * Parses the update-check response. When the server's version code is above currentVersion, it
 * passes the CheckUpdateBean to the callback; otherwise, with showPrompt set, it asks
 * UpdateChecker for the latest-version dialog. A non-successful response, unparseable JSON, or a
 * status other than 200 ends with nothing reported.
 */
package com.cyvaren.dialog2;

import android.content.Context;

import com.google.gson.JsonObject;
import com.cyvaren.bean.CheckUpdateBean;
import com.cyvaren.callback.HttpCallback;
import com.cyvaren.callback.ValueListener;
import com.cyvaren.util.JsonUtils;
import com.squareup.okhttp.Response;

import java.io.IOException;

class UpdateCheckResponse extends HttpCallback {

    final UpdateChecker updater;
    final int currentVersion;
    final ValueListener callback;
    final boolean showPrompt;
    final Context context;

    UpdateCheckResponse(UpdateChecker updater, int version, ValueListener callback, boolean prompt, Context context) {
        this.updater = updater;
        this.currentVersion = version;
        this.callback = callback;
        this.showPrompt = prompt;
        this.context = context;
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.isSuccessful()) {
            String body = response.body().string();
            JsonObject root = JsonUtils.parseJsonObject(body);

            boolean success = false;
            int status = -1;

            if (root != null) {
                // A missing status field counts as -1, so only an explicit 200 counts as success.
                status = root.has("status") ? root.get("status").getAsInt() : -1;
                success = status == 200;
            }

            if (success) {
                CheckUpdateBean bean = JsonUtils.fromJson(body, CheckUpdateBean.class);
                if (bean != null) {
                    // The version code arrives as a string; with currentVersion 12, a server value
                    // of "13" means an update and "12" does not.
                    int versionCode = Integer.parseInt(bean.getVersionCode());
                    boolean needUpdate = this.currentVersion < versionCode;
                    if (needUpdate) {
                        if (callback != null)
                            callback.onResult(bean);
                    } else {
                        if (showPrompt) {
                            // The "already latest" dialog is shown only when showPrompt is true;
                            // otherwise an up-to-date result stays silent.
                            updater.showUpdateDialog(context);
                        }
                    }
                }
            }
        }
    }
}
