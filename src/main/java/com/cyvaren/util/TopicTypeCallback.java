/*
 * Opens the topic list screen with the first topic category from the response's data array,
 * skipping an empty array or a null first entry; the screen is launched from
 * UrlRouter.currentActivity.
 */
package com.cyvaren.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cyvaren.activity.TopicListActivity;
import com.cyvaren.bean.TopicTypeBean;

import java.util.List;

final class TopicTypeCallback extends ApiCallback {

	@Override
	public void handleData(JsonObject json) {
		JsonArray data = json.getAsJsonArray("data");
		List<TopicTypeBean> list = JsonUtils.fromJsonArray(TopicTypeBean.class, data);
		if(list != null && list.size() > 0){
			TopicTypeBean bean = list.get(0);
			if(bean != null)
				UrlRouter.currentActivity.startActivityWithTransition(
						UrlRouter.currentActivity.createIntentForActivity(TopicListActivity.class)
							.putExtra("serialize_bean", bean)
				);
		}
	}
}
