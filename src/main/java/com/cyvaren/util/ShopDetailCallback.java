/*
 * Handles the shop search response by opening the shop detail web screen from
 * UrlRouter.currentActivity with the first shop bean and a shop page URL; an empty result opens
 * nothing.
 */
package com.cyvaren.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cyvaren.activity.ShopDetailWebActivity;
import com.cyvaren.bean.ShopDetailBean;

import java.util.List;

final class ShopDetailCallback extends ApiCallback {
	
	/**
	 * The id the request was made with; the page URL is built from it rather than from the
	 * response.
	 */
	final String shopId;
	ShopDetailCallback(String shopId){
		this.shopId = shopId;
	}

	@Override
	public void handleData(JsonObject json) {
		JsonArray data = json.get("data").getAsJsonArray();
		List<ShopDetailBean> list = JsonUtils.fromJsonArray(ShopDetailBean.class, data);
		if(list != null && list.size() > 0){
			ShopDetailBean shop = list.get(0);
			if(shop != null){
				String url = "http://shop.mall.example/shop.php?sid="+shopId;
				UrlRouter.currentActivity.startActivityWithTransition(
						UrlRouter.currentActivity.createIntentForActivity(ShopDetailWebActivity.class)
							.putExtra("serialize_bean", shop)
							.putExtra("webview_url", url)
				);
			}
		}
	}
	
}
