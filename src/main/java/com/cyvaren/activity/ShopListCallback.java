/*
 * Handles a shop list HTTP reply. A successful response with JSON status 200 and a non-empty
 * ShopDetailBean data array goes to updateShopList, while every other outcome, transport failure
 * included, falls through to scheduleRetry. With no network it hides loading, shows refreshing and
 * schedules a reload.
 */
package com.cyvaren.activity;

import com.google.gson.JsonObject;
import com.cyvaren.bean.ShopDetailBean;
import com.cyvaren.callback.HttpCallback;
import com.cyvaren.util.AppUtils;
import com.cyvaren.util.JsonUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;

class ShopListCallback extends HttpCallback {

    final ShopListActivity shopListActivity;

    ShopListCallback(ShopListActivity activity) {
        shopListActivity = activity;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        shopListActivity.scheduleRetry();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.isSuccessful()) {
        	JsonObject object = JsonUtils.parseJsonObject(response.body().string());
            // -1 stands for an absent status field, so only an explicit 200 reaches the list
            // parsing.
            int status = -1;
            if (object.has("status")) {
                status = object.get("status").getAsInt();
            }
            if (status == 200) {
            	List list = JsonUtils.fromJsonArray(ShopDetailBean.class, object.get("data").getAsJsonArray());
                if (AppUtils.isNotEmpty(list)) {
                	shopListActivity.updateShopList(list);
                	return;
                }
                // An empty page with status 200 turns autoLoad off and still reaches scheduleRetry
                // below.
                shopListActivity.autoLoad = false;
            }
        }
        shopListActivity.scheduleRetry();
    }

    @Override
    public void onNoNetwork() {
        shopListActivity.showLoading(false);
        shopListActivity.setRefreshing(true);
        shopListActivity.scheduleReload();
    }
}
