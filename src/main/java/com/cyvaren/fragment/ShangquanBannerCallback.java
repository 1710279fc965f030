/*
 * Loads banner data. A successful reply with status 200 and a data array is parsed into BannerBean
 * items. The list is cached externally under Index_banner_bean and then posted to the UI thread
 * for display.
 */
package com.cyvaren.fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cyvaren.bean.BannerBean;
import com.cyvaren.callback.HttpCallback;
import com.cyvaren.util.JsonUtils;
import com.cyvaren.util.SerialCacheUtils;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class ShangquanBannerCallback extends HttpCallback {
	final ShangquanFragment fragment;

	ShangquanBannerCallback(ShangquanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Response response) throws IOException {
		if (response.isSuccessful()) {
			String res = response.body().string();
			JsonObject json = JsonUtils.parseJsonObject(res);
			// Any other status, or a missing data field, leaves both the banners and the cache
			// untouched.
			int status = json.has("status") ? json.get("status").getAsInt()
					: -1;
			if (status == 200 && json.has("data")) {
				JsonArray ary = json.get("data").getAsJsonArray();
				final List list = JsonUtils.fromJsonArray(BannerBean.class,
						ary);
				SerialCacheUtils.writeExternal("Index_banner_bean",
						(ArrayList) list);
				fragment.activity.runOnUiThread(new ShangquanBannerRunnable(
						this, list));
			}
		}
	}
}
