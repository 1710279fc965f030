/*
 * Handles the reply to a comment page request for the topic detail screen. A successful reply with
 * status 200 and a non-empty CommentBean list posts the comments, schedules a scroll and turns
 * autoLoad on. Any other outcome, transport failure included, updates the empty view and schedules
 * a scroll with no delay.
 */
package com.cyvaren.activity;

import com.google.gson.JsonObject;
import com.cyvaren.bean.CommentBean;
import com.cyvaren.callback.HttpCallback;
import com.cyvaren.util.JsonUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;

class TopicCommentCallback extends HttpCallback {

    final TopicDetailActivity topicDetailActivity;

    TopicCommentCallback(TopicDetailActivity activity) {
        topicDetailActivity = activity;
    }

    @Override
    public void onFailure(Request request, IOException e) {
    	topicDetailActivity.scheduleScroll(0L);
        topicDetailActivity.updateEmptyView();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.isSuccessful()) {
        	JsonObject jObject = JsonUtils.parseJsonObject(response.body().string());
            int status = -1;
            if (jObject.has("status")) {
                status = jObject.get("status").getAsInt();
            }
            if (status == 200) {
            	List list = JsonUtils.fromJsonArray(CommentBean.class, jObject.get("data").getAsJsonArray());
                if (list != null && list.size() > 0) {
                	topicDetailActivity.postCommentList(list);
                	topicDetailActivity.scheduleScroll(0L);
                	topicDetailActivity.autoLoad = true;
                	return;
                } 
                // Status 200 with no comments clears autoLoad, so
                // TopicDetailPagingListener.onLoadMore stops incrementing currentPage and only
                // schedules a scroll.
                topicDetailActivity.autoLoad = false;
            }
        }
        topicDetailActivity.updateEmptyView();
        topicDetailActivity.scheduleScroll(0L);
    }
}
