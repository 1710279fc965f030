/*
 * Handles the server reply to deleting a topic. On a successful HTTP reply it closes the dialog
 * passed in if that dialog is still showing. Then on JSON status 200 it toasts topic_deleted,
 * posts an EventBus event targeted at MyFragment and finishes the activity; otherwise it toasts
 * the reply's error field when present. A non-2xx reply leaves the dialog open.
 */
package com.cyvaren.activity;

import android.app.Dialog;

import com.google.gson.JsonObject;
import com.cyvaren.R;
import com.cyvaren.callback.HttpCallback;
import com.cyvaren.extras.ExtraBuilder;
import com.cyvaren.fragment.MyFragment;
import com.cyvaren.util.JsonUtils;
import com.cyvaren.util.UiHelper;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.io.IOException;

class TopicDeleteCallback extends HttpCallback {

    final TopicDetailActivity topicDetailActivity;
    final Dialog dialog;

    TopicDeleteCallback(TopicDetailActivity activity, Dialog dialog) {
        topicDetailActivity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.isSuccessful()) {
        	JsonObject jsonObject = JsonUtils.parseJsonObject(response.body().string());
            int status = -1;
            if (jsonObject.has("status")) {
                status = jsonObject.get("status").getAsInt();
            }
            
            // The dialog is closed before the status is checked, so it goes away on both success
            // and a server-side error.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (status == 200) {
            	UiHelper.showTextToastAtBottom(topicDetailActivity.activity, topicDetailActivity.getString(R.string.topic_deleted), false);
            	ExtraBuilder builder = new ExtraBuilder();
            	builder.setTarget(MyFragment.class.getSimpleName());
            	EventBus.getDefault().post(builder.build());
            	topicDetailActivity.finish();
            	return;
            } 
            String error = null;
            if (jsonObject.has("error")) {
                error = jsonObject.get("error").getAsString();
            }
            if (error != null) {
            	UiHelper.showTextToastAtBottom(topicDetailActivity.activity, error, false);
            }
        }
    }
}
