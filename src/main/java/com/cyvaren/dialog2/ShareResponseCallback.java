/*
 * Handles the HTTP reply to postWeibo: a successful response shows the success toast and posts
 * ShareHelper's share event, and any other response shows only the failure toast.
 */
package com.cyvaren.dialog2;

import com.cyvaren.R;
import com.cyvaren.callback.HttpCallback;
import com.cyvaren.util.UiHelper;
import com.squareup.okhttp.Response;

class ShareResponseCallback extends HttpCallback {
    final ShareHelper owner;

    ShareResponseCallback(ShareHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Response response) {
        if (response.isSuccessful()) {
            UiHelper.showToastAtBottomById(owner.activity, R.string.share_weibo_success, false);
            owner.postShareEvent();
        } else {
            UiHelper.showToastAtBottomById(owner.activity, R.string.share_weibo_fail, false);
        }
    }
}
