/*
 * Handles topic category replies: items go to showTopics, and an empty page clears hasMore. Every
 * outcome ends with delayStopRefresh. Any failed load-more steps page back by one, never below 1.
 */
package com.cyvaren.fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cyvaren.bean.TopicTypeBean;
import com.cyvaren.callback.HttpCallback;
import com.cyvaren.util.JsonUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;

class TopicTypeResponseCallback extends HttpCallback {
	final TopicTypeFragment fragment;

	TopicTypeResponseCallback(TopicTypeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(Request request, IOException e) {
		// A failed load-more gives its page back, so the next load-more asks for it again.
		if (fragment.page > 1)
			fragment.page--;
		fragment.delayStopRefresh();
	}

	@Override
	public void onNoNetwork() {
		if (fragment.page > 1)
			fragment.page--;
		fragment.delayStopRefresh();
	}

	@Override
	public void onResponse(Response response) throws IOException {
		List objs = null;
		int status = -1;
		if (response.isSuccessful()) {
			String res = response.body().string();
			JsonObject json = JsonUtils.parseJsonObject(res);
			// A missing status reads as -1 and takes the rollback branch.
			status = json.has("status") ? json.get("status").getAsInt() : -1;
			if (status == 200) {
				JsonArray items = json.getAsJsonArray("data");
				objs = JsonUtils.fromJsonArray(TopicTypeBean.class, items);
				if (objs != null && objs.size() > 0) {
					fragment.showTopics(objs);
				} else {
					// An empty page keeps page as it is (page 4 stays 4), while false hasMore
					// stops further load-more requests.
					fragment.hasMore = false;
				}
			} else if (fragment.page > 1) {
				// For example, a failed request for page 3 sets page back to 2, so the next
				// load-more asks for 3 again.
				fragment.page--;
			}
			fragment.delayStopRefresh();
		} else {
			if (fragment.page > 1)
				fragment.page--;
			fragment.delayStopRefresh();
		}
	}
}
