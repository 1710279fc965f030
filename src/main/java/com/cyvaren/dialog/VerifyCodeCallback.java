/*
 * Handles the reply to a verification-code request. On an HTTP success whose JSON status is 200,
 * it records the phone the code was sent to, parses the body into the dialog's verifyCode, and
 * resets the get-code button if that parse returns an object.
 */
package com.cyvaren.dialog;

import com.google.gson.JsonObject;
import com.cyvaren.bean.VerifyCodeBean;
import com.cyvaren.callback.HttpCallback;
import com.cyvaren.util.JsonUtils;
import com.squareup.okhttp.Response;

import java.io.IOException;

class VerifyCodeCallback extends HttpCallback {

    final ResetPwdDialog dialog;
    final String phone;

    VerifyCodeCallback(ResetPwdDialog dialog, String phone) {
        this.dialog = dialog;
        this.phone = phone;
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.isSuccessful()) {
            String content = response.body().string();
            JsonObject o = JsonUtils.parseJsonObject(content);
            if (o.has("status") && o.get("status").getAsInt() == 200) {
                dialog.lastPhone = phone;
                // The full body is parsed again into the bean; a null result leaves the button
                // untouched, although lastPhone has already been updated.
                dialog.verifyCode = JsonUtils.fromJson(content, VerifyCodeBean.class);
                if (dialog.verifyCode != null) {
                    dialog.resetGetCodeButton();
                }
            }
        }
    }
}
