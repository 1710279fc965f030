/*
 * Parses a successful HTTP response body as JSON and passes it to the overridable handleData only
 * when its status field is 200.
 */
package com.cyvaren.util;

import com.google.gson.JsonObject;
import com.cyvaren.callback.HttpCallback;
import com.squareup.okhttp.Response;

import java.io.IOException;

class ApiCallback extends HttpCallback {
	
	public void handleData(JsonObject json) {
		
	}
	
	@Override
	public void onResponse(Response response) throws IOException {
		if(response.isSuccessful()){
			String str = response.body().string();
			JsonObject json = JsonUtils.parseJsonObject(str);
			// Starts at -1 so a body without a status field is dropped.
			int status = -1;
			if(json.has("status"))
				status = json.get("status").getAsInt();
			if(status == 200){
				this.handleData(json);
			}
		}
	}
	
}
