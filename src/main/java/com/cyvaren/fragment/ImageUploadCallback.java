/*
 * Handles the reply to an image upload. It looks up each of the fragment's fileKeys in the JSON
 * reply and collects each entry's id in fileKeys order. It then passes the ids, with the stored
 * title and bean, to postTopicWithImages. Unsuccessful or non-200 replies end without any action.
 */
package com.cyvaren.fragment;

import com.google.gson.JsonObject;
import com.cyvaren.callback.HttpCallback;
import com.cyvaren.util.JsonUtils;
import com.squareup.okhttp.Response;

import java.io.IOException;

class ImageUploadCallback extends HttpCallback {
	final MediaSelectFileCallback callback;

	ImageUploadCallback(MediaSelectFileCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResponse(Response response) throws IOException {
		if (response.isSuccessful()) {
			JsonObject jsonObject = JsonUtils.parseJsonObject(response.body().string());
			int status = -1;
			if (jsonObject.has("status")) {
				status = jsonObject.get("status").getAsInt();
			}
			if (status == 200) {
				Integer[] ids = new Integer[callback.fragment.fileKeys.length];
				for (int i = 0; i < callback.fragment.fileKeys.length; i++) {
					// Each file key must appear in the reply as an object with an integer id, and
					// ids[i] lines up with fileKeys[i].
					JsonObject object = jsonObject.get(callback.fragment.fileKeys[i]).getAsJsonObject();
					ids[i] = object.get("id").getAsInt();
				}
				callback.fragment.postTopicWithImages(callback.title, ids, callback.bean);
			}
		}
	}
}
