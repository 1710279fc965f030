/*
 * Passes only the first TopicDetailBean of the reply's data array to a ValueListener. Nothing is
 * called when the reply fails, the status is not 200, the array parses to null or empty, or the
 * listener is null.
 */
package com.cyvaren.activity;

import com.google.gson.JsonObject;
import com.cyvaren.bean.TopicDetailBean;
import com.cyvaren.callback.HttpCallback;
import com.cyvaren.callback.ValueListener;
import com.cyvaren.util.JsonUtils;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;

final class TopicDetailCallback extends HttpCallback {

    final ValueListener callback;

    TopicDetailCallback(ValueListener callback) {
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
            List list;
            // list is assigned inside the condition, so data is parsed only once status equals
            // 200.
            if (status == 200 && 
            	(list = JsonUtils.fromJsonArray(TopicDetailBean.class, jsonObject.getAsJsonArray("data"))) != null &&
                list.size() > 0 && callback != null) {
                	callback.onResult(list.get(0));
            } 
        }
    }
}
