/*
 * Handles the reply for one page of the event list. It parses the JSON envelope and turns its data
 * array into HuoDongBean items. A non-empty page goes to the fragment for display. Every path that
 * yields no items, including transport failure, calls finishLoadMoreDelayed.
 */
package com.cyvaren.fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cyvaren.bean.HuoDongBean;
import com.cyvaren.callback.HttpCallback;
import com.cyvaren.util.JsonUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;

class HuoDongListResponseCallback extends HttpCallback {
	final HuoDongListFragment fragment;

	HuoDongListResponseCallback(HuoDongListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(Request request, IOException e) {
		fragment.finishLoadMoreDelayed();
	}

	@Override
	public void onResponse(Response response) throws IOException {

		List objs = null;
		int status = -1;
		if (response.isSuccessful()) {
			String res = response.body().string();
			JsonObject json = JsonUtils.parseJsonObject(res);
			// A missing status field maps to -1, which fails the 200 check below.
			status = json.has("status") ? json.get("status").getAsInt() : -1;
			if (status == 200) {
				JsonArray items = json.get("data").getAsJsonArray();
				objs = JsonUtils.fromJsonArray(HuoDongBean.class, items);
				if (objs != null && objs.size() > 0) {
					// A non-empty page keeps hasMore true so load-more can ask for the next page.
					// An empty page clears it.
					fragment.hasMore = true;
					fragment.setRefreshing(false);
					fragment.postList(objs);
				} else {
					fragment.hasMore = false;
					fragment.finishLoadMoreDelayed();
				}
			} else {
				fragment.finishLoadMoreDelayed();
			}
		} else {
			fragment.finishLoadMoreDelayed();
		}
	}
}
