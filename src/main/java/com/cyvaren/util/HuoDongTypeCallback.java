/*
 * Handles the promotion-category response: the first category in data becomes a SearchParamsBean
 * whose picds holds only that category's id, and the promotion list screen is started from
 * UrlRouter.currentActivity with the bean as its serialize_bean extra. An empty list or null first
 * entry does nothing.
 */
package com.cyvaren.util;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cyvaren.activity.HuoDongListActivity;
import com.cyvaren.bean.HuoDongTypeBean;
import com.cyvaren.bean.SearchParamsBean;

import java.util.List;

final class HuoDongTypeCallback extends ApiCallback {

	@Override
	public void handleData(JsonObject json) {
		JsonArray data = json.get("data").getAsJsonArray();
		List<HuoDongTypeBean> list = JsonUtils.fromJsonArray(HuoDongTypeBean.class, data);
		if(list != null && list.size() > 0){
			HuoDongTypeBean type = list.get(0);
			if(type != null){
				SearchParamsBean bean = new SearchParamsBean();
				bean.setPicds(new int[]{type.getId()});
				Intent it = UrlRouter.currentActivity.createIntentForActivity(HuoDongListActivity.class).putExtra("serialize_bean", bean);
				UrlRouter.currentActivity.startActivityWithTransition(it);
			}
		}
	}

	
}
