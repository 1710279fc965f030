package com.cyvaren.activity;

import android.os.Message;

import com.google.gson.JsonObject;
import com.cyvaren.bean.TopicDetailBean;
import com.cyvaren.callback.EmptyValueListener;
import com.cyvaren.callback.HttpCallback;
import com.cyvaren.util.JsonUtils;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;

/**
 * Handles the topic detail response; only status 200 with a non-empty data array goes further, and
 * a missing status counts as -1.
 */
class NewestTopicCallback extends HttpCallback {

	final TopicListActivity activity;
	final EmptyValueListener callback;

	NewestTopicCallback(TopicListActivity activity, EmptyValueListener callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onResponse(Response response) throws IOException {
		if (response.isSuccessful()) {
			final JsonObject object = JsonUtils.parseJsonObject(response.body().string());
			final int status = object.has("status") ? object.get("status").getAsInt() : -1;
			if (status == 200) {
				TopicDetailBean detailBean;
				List<TopicDetailBean> list = JsonUtils.fromJsonArray(TopicDetailBean.class,
						object.getAsJsonArray("data"));
				if (list != null && list.size() > 0) {
					detailBean = list.get(0);
					// While an image is added but the first item has no picture yet, message 1 is
					// sent again after 250 ms instead of delivering; removing pending ones first
					// keeps a single retry queued. A list closed meanwhile has no handler and asks no more.
					if (activity.imgAdded && detailBean.getPic() == null) {
						TopicListHandler handler = activity.handler;
						if (handler == null)
							return;
						Message message = handler.obtainMessage(1);
						handler.removeMessages(1);
						handler.sendMessageDelayed(message, 250);
					}
					else {
						// With no listener the detail is dropped; otherwise it is delivered on the
						// UI thread.
						if (callback != null) {
							activity.activity.runOnUiThread(new TopicDetailUiRunnable(this, detailBean));
						}
					}
				}
			}
		}
	}
}
