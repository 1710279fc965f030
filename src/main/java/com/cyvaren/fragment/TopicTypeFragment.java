/*
 * Shows the paged list of topic categories with pull-to-refresh and load-more. The view is
 * inflated once and reused. setupToolbar builds the action bar, adapter and listeners, then sends
 * the first request. Paging state lives in page and hasMore, which the refresh listener, response
 * callback and network-change callback all read or change. showTopics posts replies to the UI
 * thread, and delayStopRefresh closes the list's spinners.
 */
package com.cyvaren.fragment;

import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.cyvaren.R;
import com.cyvaren.adapter.TopicTypeAdapter;
import com.cyvaren.bean.TopicTypeBean;
import com.cyvaren.receiver.NetChangeReceiver;
import com.cyvaren.util.HttpUtils;
import com.cyvaren.util.IntentUtils;
import com.cyvaren.util.UiHelper;
import com.cyvaren.widget.RefreshListView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.List;

public class TopicTypeFragment extends BaseSearchActionBarFragment {

	private View rootView;
	RefreshListView refreshList;
	ViewSwitcher switcher;
	TopicTypeAdapter adapter;

	View emptyView;
	private NetChangeReceiver netChangeReceiver;
	/**
	 * page is 1-based and is sent as the request page number. hasMore becomes false once a page
	 * comes back empty.
	 */
	int page = 1;
	private int pageSize = 30;
	/**
	 * cityCode is never changed in this class, so every request sends this value.
	 */
	private String cityCode = "ahaq";
	boolean hasMore = true;

	void showTopics(final List<TopicTypeBean> objs) {
		activity.runOnUiThread(new TopicTypeUpdateTask(this, objs));
	}

	void updateAdapter(List<TopicTypeBean> objs) {
		// Only page 1 is handled; for later pages this method changes nothing.
		if (page <= 1) {
			// A count mismatch rebuilds the list: for example, 30 shown and 12 fetched clears and
			// adds 12. Equal counts keep rows and replace only those that differ by equals.
			if (adapter.getCount() == 0 || adapter.getCount() != objs.size()) {
				adapter.clear();
				adapter.addItemAll(objs);
			} else {
				// 判断是否数据已有改变
				for (int i = 0; i < objs.size(); i++) {
					TopicTypeBean bean = objs.get(i);
					if (!bean.equals(adapter.getItem(i))) {
						adapter.removeItem(i);
						adapter.addItem(i, bean);
					}
				}
			}
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver is registered in onCreate and removed in onDestroy, so it outlives any view
		// recreation in between.
		registerNetReceiver();
	}

	private void registerNetReceiver() {
		netChangeReceiver = new NetChangeReceiver();
		netChangeReceiver
				.setCallback(new TopicTypeNetChangeCallback(this));
		activity.registerReceiver(netChangeReceiver,
				IntentUtils.createIntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	protected void onSearch(String query) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is inflated and set up only once per fragment instance.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_topic_type, container, false);
			setupToolbar(rootView);
		}
		// A reused view is detached from its old parent first, since a view can have only one
		// parent.
		if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void setupToolbar(View view) {
		switcher = findView(view, R.id.viewSwitcher);
		int currentChild = switcher.getDisplayedChild();
		if (currentChild == 0) {
			switcher.setDisplayedChild(currentChild);
		}
		Toolbar toolbar = (Toolbar) view.findViewById(R.id.activity_toolbar);
		activity.setSupportActionBar(toolbar);
		ActionBar actionBar = activity.getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setCustomView(R.layout.ab_topic);
			super.bindViews(actionBar.getCustomView());
		}

		// The status label shows the third entry of btn_labels_array.
		statusView
				.setText(getResources().getStringArray(R.array.btn_labels_array)[2]);
		statusView.setVisibility(View.VISIBLE);

		refreshList = (RefreshListView) view.findViewById(R.id.refresh_list);
		// The adapter is created with null data; requestTopics at the end of this method fills it.
		adapter = new TopicTypeAdapter(activity, null);
		refreshList.setAdapter(adapter);

		emptyView = findView(view, R.id.empty_view);
		TextView txt = findView(emptyView, R.id.empty_view);
		txt.setText(R.string.empty_topic_list);
		bindListeners();
		// The first page is requested only after the adapter and listeners exist.
		requestTopics();

	}

	private void bindListeners() {
		refreshList.setOnRefreshListener(new TopicTypeRefreshListener(this));
		refreshList.setAutoHideSoftInputListener(new TopicTypeKeyboardListener(this));
		refreshList.setOnItemClickListener(new TopicTypeItemClickListener(this));
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		if (netChangeReceiver != null) {
			activity.unregisterReceiver(netChangeReceiver);
		}
		UiHelper.hideKeyboard(activity, searchInput);
	}

	/**
	 * Posts city, page and size as form fields. The reply goes to TopicTypeResponseCallback, which
	 * updates page and hasMore.
	 */
	final void requestTopics() {
		FormEncodingBuilder params = new FormEncodingBuilder();
		params.add("city", cityCode);
		params.add("page", page+"");
		params.add("size", pageSize+"");
		HttpUtils.post("http://api.app.example/api/v1/topic_category.php", params, new TopicTypeResponseCallback(this));
	}


	final void delayStopRefresh() {
		// TopicTypeRefreshTask runs on the list's message queue after 25 ms.
		refreshList.postDelayed(new TopicTypeRefreshTask(this), 25);
	}

}
