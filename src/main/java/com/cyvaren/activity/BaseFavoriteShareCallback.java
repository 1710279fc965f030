/*
 * Handles the server's reply to a share request. When HTTP succeeds and the JSON status is 200, it
 * builds share data from the page's current URL, the shop name and the entity name, then shows a
 * share dialog.
 */
package com.cyvaren.activity;

import com.google.gson.JsonObject;
import com.cyvaren.R;
import com.cyvaren.bean.ShareDataBean;
import com.cyvaren.callback.HttpCallback;
import com.cyvaren.dialog.ShareDialog;
import com.cyvaren.util.JsonUtils;
import com.squareup.okhttp.Response;

import java.io.IOException;

class BaseFavoriteShareCallback extends HttpCallback {

	final BaseFavoriteWebViewActivity activity;

	BaseFavoriteShareCallback(BaseFavoriteWebViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(Response response) throws IOException {
		if (response.isSuccessful()) {
			JsonObject object = JsonUtils.parseJsonObject(response.body().string());
			// A missing status field counts as -1, so in that case no dialog is shown.
			int status = object.has("status") ? object.get("status").getAsInt() : -1;
			if (status == 200) {
				// 此处取当前url，若为初次进入页面，取静态网址
				String url = activity.getCurrentUrl();
				// A page that is not loaded yet reports about:blank, so the fixed site address is
				// shared instead.
				if (url.equals("about:blank")) {
					url = "http://app.example/";
				}
				final String shareContent = activity.getString(R.string.share_content, url);
				ShareDataBean shareData = new ShareDataBean();
				shareData.setTargetUrl(url);
				shareData.setShareTitle(activity.shopDetail.getName());
				shareData.setShareDescription(activity.shopDetail.getEntityname());
				shareData.setShareContent(shareContent);
				ShareDialog dialog = ShareDialog.newInstance(shareData);
				dialog.show(activity.fragmentManager, getClass().getSimpleName());
			}
		}
	}
}
