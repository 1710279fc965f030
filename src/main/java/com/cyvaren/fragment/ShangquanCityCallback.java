/*
 * Resolves the city code, then loads banners and local info for that code. With no network, it
 * stops the loading and refresh indicators, makes the pager visible and loads cached data instead.
 */
package com.cyvaren.fragment;

import android.view.View;

import com.cyvaren.bean.CityCodeBean;
import com.cyvaren.callback.HttpCallback;
import com.cyvaren.util.JsonUtils;
import com.squareup.okhttp.Response;

import java.io.IOException;

class ShangquanCityCallback extends HttpCallback {
	final ShangquanFragment fragment;

	ShangquanCityCallback(ShangquanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onNoNetwork() {
		if (fragment.loadingView != null) {
			fragment.loadingView.setVisibility(View.GONE);
		}
		if (fragment.swipeRefreshLayout != null) {
			fragment.swipeRefreshLayout.setRefreshing(false);
		}
		if (fragment.bannerPager.getVisibility() != View.VISIBLE) {
			fragment.bannerPager.setVisibility(View.VISIBLE);
		}
		fragment.loadCachedData();
	}

	@Override
	public void onResponse(Response response) throws IOException {
		if (response.isSuccessful()) {
			String res = response.body().string();
			CityCodeBean bean = JsonUtils.fromJson(res, CityCodeBean.class);
			// A body that parses to null, or a non-success reply, starts no loads and leaves the
			// indicators as they are.
			if (bean != null) {
				String cityCode = bean.getCity();
				fragment.loadBanners(cityCode);
				fragment.loadLocalInfo(cityCode);
			}
		}
	}
}
