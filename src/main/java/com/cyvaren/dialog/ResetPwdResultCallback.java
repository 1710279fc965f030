package com.cyvaren.dialog;

import android.app.Dialog;

import com.google.gson.JsonObject;
import com.cyvaren.R;
import com.cyvaren.callback.HttpCallback;
import com.cyvaren.util.JsonUtils;
import com.cyvaren.util.StringUtils;
import com.cyvaren.util.UiHelper;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Outcome of the reset request. Success closes both the new-password dialog and the reset dialog.
 */
class ResetPwdResultCallback extends HttpCallback {

    final Dialog passwordDialog;
    final ResetPwdDialog dialog;

    ResetPwdResultCallback(ResetPwdDialog dialog, Dialog passwordDialog) {
        this.dialog = dialog;
        this.passwordDialog = passwordDialog;
    }

    @Override
    public void onResponse(Response response) throws IOException {
        // A non-2xx HTTP response runs none of the branches, so passwordDialog stays open.
        if (response.isSuccessful()) {
            String content = response.body().string();
            JsonObject o = JsonUtils.parseJsonObject(content);
            if (o.has("status") && o.get("status").getAsInt() == 200) {
                UiHelper.showToastById(dialog.getActivity(), R.string.reset_pwd_success, false);
                if (passwordDialog != null) {
                    passwordDialog.dismiss();
                }
                dialog.dismiss();
            } else if (o.has("error")) {
                String msg = o.get("error").getAsString();
                // An error message that is empty shows no toast and does not close passwordDialog.
                if (!StringUtils.isAnyEmpty(msg)) {
                    UiHelper.showTextToastAtBottom(dialog.hostActivity, msg, false);
                    if (passwordDialog != null) {
                        passwordDialog.dismiss();
                    }
                }
            } else {
                if (passwordDialog != null) {
                    passwordDialog.dismiss();
                }
            }
        }
    }
}
