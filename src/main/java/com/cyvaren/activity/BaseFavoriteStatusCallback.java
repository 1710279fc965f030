/*
 * Reads the favorite state from a server reply and asks the activity to redraw its favorite icon.
 * It does this only when the request succeeded with status 200 and the reply has an isfavorites
 * field.
 */
package com.cyvaren.activity;

import com.google.gson.JsonObject;
import com.cyvaren.callback.HttpCallback;
import com.cyvaren.util.JsonUtils;
import com.squareup.okhttp.Response;

import java.io.IOException;

class BaseFavoriteStatusCallback extends HttpCallback {

	final BaseFavoriteWebViewActivity activity;

	BaseFavoriteStatusCallback(BaseFavoriteWebViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(Response response) throws IOException {
		if (response.isSuccessful()) {
			JsonObject object = JsonUtils.parseJsonObject(response.body().string());
			int status = object.has("status") ? object.get("status").getAsInt() : -1;
			if (status == 200) {
				// Without this field, the previous isFavorite value and icon are kept.
				if (object.has("isfavorites")) {
					activity.isFavorite = object.get("isfavorites").getAsBoolean();
					activity.showFavoriteIconLater();
				}
			}

		}
	}
}
