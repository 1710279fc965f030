/*
 * Lists HuoDongTypeBean categories under a search toolbar, and opens HuoDongListActivity with the
 * typed keyword. onCreate registers a connectivity receiver and creates a WeakHandler.
 * onCreateView inflates the layout only once and reuses that root view afterward. The one-time
 * setupToolbar call wires views and listeners and sends the first requestCategories.
 * HuodongTypeResponseCallback receives the response; postList runs HuodongTypeShowRunnable on the
 * UI thread, and updateAdapter merges first-page results. onDestroy unregisters the receiver and
 * drops the handler, so finishRefreshDelayed builds a new one if it is needed again.
 */
package com.cyvaren.fragment;

import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.cyvaren.R;
import com.cyvaren.activity.HuoDongListActivity;
import com.cyvaren.adapter.HuoDongTypeAdapter;
import com.cyvaren.bean.HuoDongTypeBean;
import com.cyvaren.bean.SearchParamsBean;
import com.cyvaren.receiver.NetChangeReceiver;
import com.cyvaren.util.HttpUtils;
import com.cyvaren.util.IntentUtils;
import com.cyvaren.util.UiHelper;
import com.cyvaren.util.WeakHandler;
import com.cyvaren.widget.RefreshAndLoadMoreLayout;
import com.cyvaren.widget.RefreshListRecycleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.List;

public class HuodongTypeFragment extends BaseSearchActionBarFragment {
	
	ViewSwitcher viewSwitcher;
	RefreshAndLoadMoreLayout refreshLayout;
	View emptyView;
	private RefreshListRecycleView recyclerView;
	HuoDongTypeAdapter adapter;
	int page = 1;
	private int pageSize = 30;
	/**
	 * Sent as the "city" field; nothing in this class changes it.
	 */
	private String city = "ahaq";
	/** 是否还有更多 */
	boolean hasMore = true;
	private View rootView;
	/**
	 * Created in onCreate and cleared in onDestroy; finishRefreshDelayed creates it again when
	 * null.
	 */
	private WeakHandler<HuodongTypeFragment> handler;
	private NetChangeReceiver netChangeReceiver;
	
	/**
	 * Moves the adapter update onto the UI thread, because network callbacks may call this from a
	 * worker thread.
	 */
	void postList(List<HuoDongTypeBean> list) {
		activity.runOnUiThread(new HuodongTypeShowRunnable(this, list));
	}

	/**
	 * Runs only for page 1 or lower. It replaces the list wholesale when the adapter is empty or
	 * its count differs; otherwise it replaces only the positions whose beans are not equal, then
	 * notifies the adapter once.
	 */
	void updateAdapter(List<HuoDongTypeBean> list) {
		if (page <= 1) {
			if (adapter.getItemCount() == 0
					|| adapter.getItemCount() != list.size()) {
				adapter.clear();
				adapter.addItemAll(list);
			} else {
				for (int i = 0; i < list.size(); i++) {
					HuoDongTypeBean huoDongTypeBean = list.get(i);
					if (!huoDongTypeBean.equals(adapter.getItemAtPosition(i))) {
						adapter.removeItem(i);
						adapter.addItem(i, huoDongTypeBean);
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	
	/**
	 * Listens for ConnectivityManager.CONNECTIVITY_ACTION. Registered once in onCreate, it must be
	 * unregistered in onDestroy, or the activity keeps a reference to the receiver.
	 */
	private void registerNetReceiver() {
		netChangeReceiver = new NetChangeReceiver();
		netChangeReceiver.setCallback(new HuodongTypeNetChangeCallback(this));
		activity.registerReceiver(netChangeReceiver, IntentUtils.createIntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/**
	 * Needs refreshLayout and adapter to exist already, so it is called only from setupToolbar
	 * after both are created.
	 */
	private void bindListeners() {
		refreshLayout.setOnRefreshListener(new HuodongTypeRefreshListener(this));
		refreshLayout.setAutoHideSoftInputListener(new HuodongTypeKeyboardListener(this));
		adapter.setOnItemClickListener(new HuodongTypeItemClickListener(this));
	}

	/**
	 * 请求活动分类
	 */
	final void requestCategories() {
		// Sends the current page and pageSize, so callers set page before calling.
		FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
		formEncodingBuilder.add("city", city);
		formEncodingBuilder.add("page", page + "");
		formEncodingBuilder.add("size", pageSize + "");
		HttpUtils.post("http://api.shopguide.example/api/v1/promot_category.php",
				formEncodingBuilder, new HuodongTypeResponseCallback(this));
	}

	final void finishRefreshDelayed() {
		if (handler == null) {
			handler = new WeakHandler<HuodongTypeFragment>(this);
		}
		// Delays the refresh finish by 250 ms through the handler.
		handler.postDelayed(new HuodongTypeFinishRunnable(this), 250);
	}
	
	
	@Override
	public void setupToolbar(View rootView) {
		super.setupToolbar(rootView);
		viewSwitcher = findView(rootView, R.id.viewswitcher);
		// Keeps child 1 if it is already shown; any other state is forced to child 0.
		if (viewSwitcher.getDisplayedChild() != 1) {
			viewSwitcher.setDisplayedChild(0);
		}
		// The title is entry 1 of the main_types array.
		statusView.setText(getResources()
				.getStringArray(R.array.main_types)[1]);
		refreshLayout = findView(rootView, R.id.refreshLayout);
		recyclerView = (RefreshListRecycleView) rootView.findViewById(R.id.recyclerview);
		adapter = new HuoDongTypeAdapter(activity, null);
		recyclerView.setAdapter(adapter);
		emptyView = findView(rootView, R.id.message);
		TextView emptyText = findView(emptyView, R.id.message);
		emptyText.setText(R.string.main_click_me_reconnet);
		
		bindListeners();
		// setupToolbar runs only when the root view is first inflated, so returning to the cached
		// view does not repeat this request.
		requestCategories();
	}

	@Override
	protected void onSearch(String searchText) {
		SearchParamsBean searchParamsBean = new SearchParamsBean();
		searchParamsBean.setKeyWrod(searchText);
		startActivity(createIntent(activity, HuoDongListActivity.class).putExtra("serialize_bean", searchParamsBean));
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerNetReceiver();
		handler = new WeakHandler<HuodongTypeFragment>(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_huodong_type,
					container, false);
			setupToolbar(rootView);
		}

		// A View may have only one parent. The cached root must be detached from its old container
		// before the framework adds it again, or adding it throws IllegalStateException.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		return rootView;
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (netChangeReceiver != null) {
			activity.unregisterReceiver(netChangeReceiver);
		}
		// Hides the soft keyboard tied to searchInput.
		UiHelper.hideKeyboard(activity, searchInput);
		if (handler != null) {
			handler = null;
		}
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Shows the empty view on each resume while the adapter holds no categories.
		emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE
				: View.GONE);
	}
}
