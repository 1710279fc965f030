/*
 * Opens the topic detail screen with the first topic from the response's data array as its
 * serialize_bean extra; an empty array does nothing.
 */
package com.cyvaren.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cyvaren.activity.TopicDetailActivity;
import com.cyvaren.bean.TopicDetailBean;

import java.util.List;

final class TopicDetailCallback extends ApiCallback {

	@Override
	public void handleData(JsonObject json) {
		JsonArray data = json.getAsJsonArray("data");
		List<TopicDetailBean> list = JsonUtils.fromJsonArray(TopicDetailBean.class, data);
		if(list != null && list.size() > 0){
			TopicDetailBean bean = list.get(0);
			// currentActivity is read when the response arrives, so it may be null or a later
			// screen.
			if(UrlRouter.currentActivity != null)
				UrlRouter.currentActivity.startActivityWithTransition(
						UrlRouter.currentActivity.createIntentForActivity(TopicDetailActivity.class)
							.putExtra("serialize_bean", bean)
				);
		}
		
	}
	
}
