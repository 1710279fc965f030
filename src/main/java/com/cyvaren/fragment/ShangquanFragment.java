/*
 * Main screen: a search toolbar, an auto-scrolling banner pager with indicator, and a
 * CustomAlignRelativeLayout of ShangQuanBean items, all inside a SwipeRefreshLayout. setupToolbar
 * wires the views and calls loadCityInfo, whose result goes to ShangquanCityCallback. loadBanners
 * and loadLocalInfo take a city string and feed ShangquanBannerCallback and ShangquanInfoCallback.
 * loadCachedData refills banners and items from SerialCacheUtils. A static handler, set in
 * onCreate and nulled in onDestroy, receives message 0 ten seconds after reload. currentIndex
 * carries the banner position across pause, resume and saved state.
 */
package com.cyvaren.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvaren.R;
import com.cyvaren.activity.ShopListActivity;
import com.cyvaren.adapter.ImagePageAdapter;
import com.cyvaren.bean.SearchParamsBean;
import com.cyvaren.bean.ShangQuanBean;
import com.cyvaren.util.AppUtils;
import com.cyvaren.util.HttpUtils;
import com.cyvaren.util.SerialCacheUtils;
import com.cyvaren.util.UiHelper;
import com.cyvaren.util.WeakHandler;
import com.cyvaren.widget.CustomAlignRelativeLayout;
import com.cyvaren.widget.LinearIndicator;
import com.cyvaren.widget.autoscrollviewpager.AutoScrollViewPager;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.List;

public class ShangquanFragment extends BaseSearchActionBarFragment {

	List<ShangQuanBean> infoList;

	SwipeRefreshLayout swipeRefreshLayout;
	AutoScrollViewPager bannerPager;
	ImagePageAdapter bannerAdapter;
	/**
	 * Static, so it is shared by every instance: the latest onCreate sets it and any onDestroy
	 * clears it. reload uses it without a null check, so reload must only run between those two
	 * calls.
	 */
	public static WeakHandler handler;
	LinearIndicator indicator;
	View loadingView;
	private CustomAlignRelativeLayout infoLayout;

	private View rootView;

	/**
	 * Banner position, saved under "index" and reapplied in onResume.
	 */
	int currentIndex = 0;

	/**
	 * Null beans are ignored; otherwise ShopListActivity opens with the bean as the
	 * "serialize_bean" extra.
	 */
	void openShop(ShangQuanBean bean) {
		if (bean != null) {
			startActivity(createIntent(activity, ShopListActivity.class)
					.putExtra("serialize_bean", bean));
		}
	}

	/**
	 * Adds items at positions 0 to size-1 without clearing, so callers clear infoLayout first.
	 */
	void addInfoItems(List<ShangQuanBean> infoList) {
		for (int i = 0; i < infoList.size(); i++) {
			infoLayout.addItem(i, infoList.get(i));
		}
	}

	void loadBanners(String city) {
		HttpUtils.get("http://api.shopguide.example/api/v1/banner.php?city=" + city + "&type=main",
							new ShangquanBannerCallback(this));
	}

	/**
	 * 加载本地信息
	 */
	final void loadLocalInfo(String city) {
		FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
		formEncodingBuilder.add("city", city);
		HttpUtils.post("http://api.shopguide.example/api/v1/local.php", formEncodingBuilder,
				new ShangquanInfoCallback(this));
	}
	
	/**
	 * Clears banners, hides the pager, empties the indicator and info items, then requests the
	 * city again. Any pending message 0 is removed before a new one is scheduled for 10000 ms
	 * later, so at most one is queued.
	 */
	final void reload() {
		loadingView.setVisibility(View.VISIBLE);
		bannerAdapter.clear();
		bannerAdapter.notifyDataSetChanged();
		bannerPager.setVisibility(View.GONE);
		indicator.removeAllViews();
		if (infoLayout != null && infoLayout.getChildCount() > 0) {
			infoLayout.removeAllViews();
		}
		loadCityInfo();
		handler.removeMessages(0);
		handler.sendMessageDelayed(handler.obtainMessage(0), 10000L);
	}

	final void updateIndicator() {
		if (bannerPager != null) {
			indicator.select(bannerPager.getCurrentItem());
		}
	}

	private void loadCityInfo() {
		HttpUtils.get("http://api.shopguide.example/api/v1/findcity.php", new ShangquanCityCallback(this));
	}

	/**
	 * Runs synchronously: it clears the views, then applies the banner list from
	 * "Index_banner_bean" and the info list from "Index_info_bean", each only when non-empty, and
	 * hides the loading view. infoList takes the cached value even when that value is empty or
	 * null.
	 */
	final void loadCachedData() {
		loadingView.setVisibility(View.VISIBLE);
		bannerAdapter.clear();
		bannerAdapter.notifyDataSetChanged();
		indicator.removeAllViews();

		List imgs = (List) SerialCacheUtils.readExternal("Index_banner_bean");
		if (AppUtils.isNotEmpty(imgs)) {
			bannerAdapter.addItemAll(imgs);
			bannerAdapter.notifyDataSetChanged();
		}

		if (infoLayout != null && infoLayout.getChildCount() > 0) {
			infoLayout.removeAllViews();
		}
		infoList = (List<ShangQuanBean>) SerialCacheUtils
				.readExternal("Index_info_bean");
		if (AppUtils.isNotEmpty(infoList)) {
			addInfoItems(infoList);
		}
		loadingView.setVisibility(View.GONE);
	}

	@Override
	public void setupToolbar(View rootView) {
		super.setupToolbar(rootView);
		swipeRefreshLayout = findView(rootView, R.id.refreshLayout);
		loadingView = findView(rootView, R.id.progress);
		swipeRefreshLayout
				.setColorSchemeResources(R.color.accent_color);
		swipeRefreshLayout.setOnRefreshListener(new ShangquanRefreshListener(this));
		// The title is entry 0 of the main_types array.
		statusView.setText(getResources().getStringArray(R.array.main_types)[0]);

		infoLayout = (CustomAlignRelativeLayout) rootView
				.findViewById(R.id.relativelayout);
		infoLayout.setItemClickListener(new ShangquanItemClickListener(this));
		bannerPager = (AutoScrollViewPager) rootView.findViewById(R.id.viewpager);
		bannerAdapter = new ImagePageAdapter(activity, null);
		bannerPager.setAdapter(bannerAdapter);
		indicator = (LinearIndicator) rootView.findViewById(R.id.indicator);
		// The count is taken before any banners are added.
		indicator.setIndicatorCount(bannerAdapter.getCount());
		// Auto-scroll advances every 3000 ms.
		bannerPager.setInterval(3000);
		bannerPager.setOnPageChangeListener(new ShangquanPageChangeListener(this));
		// 请求城市接口
		loadCityInfo();
	}

	@Override
	protected void onSearch(String searchText) {
		// Null or empty search text does nothing here.
		if (searchText != null && !searchText.equals("")) {
			SearchParamsBean searchParamsBean = new SearchParamsBean();
			searchParamsBean.setKeyWrod(searchText);
			startActivity(createIntent(activity, ShopListActivity.class).putExtra("serialize_bean", searchParamsBean));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new ShangquanHandler(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_shangquan_info,
					container, false);
			setupToolbar(rootView);
		}

		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		// The restored index is applied to the pager in onResume.
		if (savedInstanceState != null) {
			currentIndex = savedInstanceState.getInt("index");
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Empties the item list before the handler is dropped.
		if (infoList != null && infoList.size() > 0) {
			infoList.clear();
		}
		handler = null;
		UiHelper.hideKeyboard(activity, searchInput);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Auto-scroll stops while paused; onResume restarts it.
		if (bannerPager != null) {
			bannerPager.stopAutoScroll();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (bannerPager != null) {
			// Jumps without animation to the saved page and syncs the indicator before auto-scroll
			// resumes.
			bannerPager.setCurrentItem(currentIndex, false);
			updateIndicator();
			bannerPager.startAutoScroll();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored under the same "index" key that onCreateView reads back.
		outState.putInt("index", currentIndex);
	}
}
