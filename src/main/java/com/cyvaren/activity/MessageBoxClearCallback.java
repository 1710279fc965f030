/*
 * Handles the reply to the clear-all request. A status of 200 uses runOnUiThread to run a
 * MessageBoxClearRunnable, which empties the list on the main thread; any other outcome leaves the
 * list as it is.
 */
package com.cyvaren.activity;

import com.google.gson.JsonObject;
import com.cyvaren.callback.HttpCallback;
import com.cyvaren.util.JsonUtils;
import com.squareup.okhttp.Response;

import java.io.IOException;

class MessageBoxClearCallback extends HttpCallback {
	
	final MessageBoxActivity activity;
	
	MessageBoxClearCallback(MessageBoxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Response response) throws IOException {
		if (response.isSuccessful()) {
			int status = -1;
			JsonObject json = JsonUtils.parseJsonObject(response.body().string());
			if (json.has("status")) {
				status = json.get("status").getAsInt();
			}
			if (status == 200) {
				activity.activity.runOnUiThread(new MessageBoxClearRunnable(this));
			}
		}
	}

}
