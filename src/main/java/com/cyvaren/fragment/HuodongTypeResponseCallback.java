/*
 * Handles the category list reply. Whatever the outcome, including failure or no network, the
 * spinners are closed through finishRefreshDelayed.
 */
package com.cyvaren.fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cyvaren.bean.HuoDongTypeBean;
import com.cyvaren.callback.HttpCallback;
import com.cyvaren.util.JsonUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;

class HuodongTypeResponseCallback extends HttpCallback {
	final HuodongTypeFragment fragment;

	HuodongTypeResponseCallback(HuodongTypeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(Request request, IOException e) {
		fragment.finishRefreshDelayed();
	}

	@Override
	public void onNoNetwork() {
		fragment.finishRefreshDelayed();
	}

	@Override
	public void onResponse(Response response) throws IOException {
		List objs = null;
		int status = -1;
		if (response.isSuccessful()) {
			String res = response.body().string();
			JsonObject json = JsonUtils.parseJsonObject(res);
			// A missing status reads as -1. Any status other than 200 adds nothing and leaves
			// hasMore untouched.
			status = json.has("status") ? json.get("status").getAsInt() : -1;
			if (status == 200) {
				JsonArray items = json.get("data").getAsJsonArray();
				objs = JsonUtils.fromJsonArray(HuoDongTypeBean.class, items);
				if (objs != null && objs.size() > 0) {
					fragment.postList(objs);
				} else {
					// An empty page marks the end, so later load-more calls stop requesting.
					fragment.hasMore = false;
				}
			}
		}
		// Runs for every reply, success or not, after any postList call.
		fragment.finishRefreshDelayed();
	}
}
