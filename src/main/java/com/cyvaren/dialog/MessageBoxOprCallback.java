/*
 * Handles the server reply to a message-box operation. An HTTP success whose JSON body carries
 * status 200 shows a success toast and closes the dialog on the UI thread, and any other reply is
 * ignored.
 */
package com.cyvaren.dialog;

import com.google.gson.JsonObject;
import com.cyvaren.R;
import com.cyvaren.callback.HttpCallback;
import com.cyvaren.util.JsonUtils;
import com.cyvaren.util.UiHelper;
import com.squareup.okhttp.Response;

import java.io.IOException;

class MessageBoxOprCallback extends HttpCallback {

    final MessageBoxOprDialog dialog;

    MessageBoxOprCallback(MessageBoxOprDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.isSuccessful()) {
            String content = response.body().string();
            JsonObject json = JsonUtils.parseJsonObject(content);
            // -1 stands for a missing status field, so a body without one fails the 200 check
            // below.
            int status = -1;
            if (json.has("status")) {
                status = json.get("status").getAsInt();
            }
            if (status == 200) {
                UiHelper.showToastAtBottomById(dialog.activity, R.string.operation_successfully, false);
                dialog.dismissOnUiThread();
            }
        }
    }
}
