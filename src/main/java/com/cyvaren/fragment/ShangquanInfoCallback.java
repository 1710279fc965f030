/*
 * Parses the local info reply into ShangQuanBean items and stores them in the fragment's infoList.
 * It caches them externally under Index_info_bean, then posts ShangquanInfoRunnable to show them.
 */
package com.cyvaren.fragment;

import com.google.gson.JsonObject;
import com.cyvaren.bean.ShangQuanBean;
import com.cyvaren.callback.HttpCallback;
import com.cyvaren.util.JsonUtils;
import com.cyvaren.util.SerialCacheUtils;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

class ShangquanInfoCallback extends HttpCallback {
	final ShangquanFragment fragment;

	ShangquanInfoCallback(ShangquanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Response response) throws IOException {
		if (response.isSuccessful()) {
			String res = response.body().string();
			JsonObject json = JsonUtils.parseJsonObject(res);
			// infoList is shared state: the item click listener reads it by position, so it is
			// replaced here before the UI runnable runs.
			fragment.infoList = JsonUtils.fromJsonArray(ShangQuanBean.class,
					json.getAsJsonArray("data"));
			SerialCacheUtils.writeExternal("Index_info_bean",
					(ArrayList) fragment.infoList);
			fragment.activity.runOnUiThread(new ShangquanInfoRunnable(this));
		}
	}
}
