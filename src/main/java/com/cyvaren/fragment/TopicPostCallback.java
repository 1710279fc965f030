/*
 * Handles the reply to publishing a topic. On a 200 status it shows a success toast, dismisses the
 * dialog, and posts a type 1 event to TopicListActivity whose bundle tells whether images were
 * attached. Every other path dismisses the progress dialog. This covers failure, no network, a
 * non-2xx reply, an unparseable body and an error status; the server's error text, when present,
 * is shown first.
 */
package com.cyvaren.fragment;

import android.os.Bundle;

import com.google.gson.JsonObject;
import com.cyvaren.R;
import com.cyvaren.activity.TopicListActivity;
import com.cyvaren.callback.HttpCallback;
import com.cyvaren.extras.ExtraBuilder;
import com.cyvaren.util.JsonUtils;
import com.cyvaren.util.UiHelper;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.io.IOException;

class TopicPostCallback extends HttpCallback {
	final BaseMediaSelectDialogFragment fragment;
	final Integer[] imageIds;

	TopicPostCallback(BaseMediaSelectDialogFragment fragment, Integer[] imageIds) {
		this.fragment = fragment;
		this.imageIds = imageIds;
	}

	@Override
	public void onFailure(Request request, IOException e) {
		fragment.dismissProgressDialog();
	}

	@Override
	public void onNoNetwork() {
		fragment.dismissProgressDialog();
	}

	@Override
	public void onResponse(Response response) throws IOException {
		if (response.isSuccessful()) {
			JsonObject jsonObject = JsonUtils.parseJsonObject(response.body().string());
			if (jsonObject != null) {
				int status = -1;
				if (jsonObject.has("status")) {
					status = jsonObject.get("status").getAsInt();
				}
				if (status == 200) {
					UiHelper.showTextToastAtBottom(fragment.activity, fragment.getString(R.string.hint_submit_success), false);
					fragment.dismissSafely();
					ExtraBuilder builder = new ExtraBuilder();
					builder.setTarget(TopicListActivity.class.getSimpleName()).setType(1);
					Bundle bundle = new Bundle();
					// imgAdded tells listeners whether image ids were attached. A null imageIds
					// array means no images.
					bundle.putBoolean("imgAdded", imageIds != null);
					builder.setBundle(bundle);
					EventBus.getDefault().post(builder.build());
					// This early return means the success path never reaches dismissProgressDialog
					// below.
					return;
				} else {
					String error = null;
					if (jsonObject.has("error")) {
						error = jsonObject.get("error").getAsString();
					}
					if (error != null)
						UiHelper.showTextToastAtBottom(fragment.activity, error, false);
				}
			}
		}
		// Every path other than success ends here.
		fragment.dismissProgressDialog();
	}
}
