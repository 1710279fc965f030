/*
 * Handles the message list response. On status 200 it maps the data array to MessageBean items,
 * passes a non-empty list to showMessages and records in hasMore whether paging should continue.
 * It then calls finishRefresh. Without a network connection it shows the title view and allows
 * clearing again.
 */
package com.cyvaren.activity;

import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cyvaren.bean.MessageBean;
import com.cyvaren.callback.HttpCallback;
import com.cyvaren.util.JsonUtils;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;

class MessageBoxCallback extends HttpCallback {
	
	private final MessageBoxActivity activity;
	
	MessageBoxCallback(MessageBoxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNoNetwork() {
		activity.titleView.setVisibility(View.VISIBLE);
		activity.clearAllowed = true;
	}

	@Override
	public void onResponse(Response response) throws IOException {
		if (response.isSuccessful()) {
			String jsonStr = response.body().string();

			JsonObject json = JsonUtils.parseJsonObject(jsonStr);
			// -1 marks a missing status, so only an explicit 200 reaches the data array.
			int status = -1;
			if (json.has("status")) {
				status = json.get("status").getAsInt();
			}
			if (status == 200) {
				JsonArray array = json.get("data").getAsJsonArray();
				List<MessageBean> messages = JsonUtils.fromJsonArray(MessageBean.class, array);
				if (messages != null && messages.size() > 0) {
					activity.showMessages(messages);
					// A null or empty page sets hasMore to false, so the next load-more ends the
					// refresh instead of requesting another page.
					activity.hasMore = true;
				} else {
					activity.hasMore = false;
				}
			}
		}
		// Runs after unsuccessful and non-200 responses too, so the list's header and footer are
		// reset in those cases as well.
		activity.finishRefresh();
	}

}
