/*
 * Handles a topic list page reply. With status 200, a non-empty TopicDetailBean list is passed to
 * addTopicsDelayed and an empty one clears firstLoad. Every path, including failure, no network
 * and a non-2xx reply, ends with refreshDelayed.
 */
package com.cyvaren.activity;

import com.google.gson.JsonObject;
import com.cyvaren.bean.TopicDetailBean;
import com.cyvaren.callback.HttpCallback;
import com.cyvaren.util.JsonUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;

class TopicListCallback extends HttpCallback {

    final TopicListActivity topicListActivity;

    TopicListCallback(TopicListActivity activity) {
        topicListActivity = activity;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        topicListActivity.refreshDelayed();
    }

    @Override
    public void onNoNetwork() {
        topicListActivity.refreshDelayed();
    }
    
    @Override
    public void onResponse(Response response) throws IOException {
    	if (!response.isSuccessful()) {
	        topicListActivity.refreshDelayed();
	        return;
    	}
    	JsonObject jsonObject = JsonUtils.parseJsonObject(response.body().string());
        int status = -1;
        if (jsonObject.has("status")) {
            status = jsonObject.get("status").getAsInt();
        }
        if (status == 200) {
            List list = JsonUtils.fromJsonArray(TopicDetailBean.class, jsonObject.getAsJsonArray("data"));
            if (list != null && list.size() > 0) {
            	topicListActivity.addTopicsDelayed(list);
            }
            else {
            	// With firstLoad false, TopicListPagingListener.onLoadMore stops incrementing page
            	// and only calls refreshDelayed until a refresh sets it true again.
            	topicListActivity.firstLoad = false;
            }
        }
        topicListActivity.refreshDelayed();
    }
}
