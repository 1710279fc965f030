/*
 * Shows a paged list of HuoDongBean results for the search described by the SearchParamsBean in
 * the host activity's intent. onCreate reads the parameters, or finishes the activity when they
 * are absent; onCreateView builds the list, loading and empty views; onActivityCreated resets to
 * page 1 and posts the search form. The response goes to HuoDongListResponseCallback, and
 * postList, setRefreshing and setEmptyVisibility hand UI work to the main thread through
 * runOnUiThread. The page, hasMore and adapter fields are package-visible, so helper classes built
 * with this fragment can read and change them.
 */
package com.cyvaren.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaren.R;
import com.cyvaren.adapter.HuoDongListAdapter;
import com.cyvaren.bean.HuoDongBean;
import com.cyvaren.bean.SearchParamsBean;
import com.cyvaren.util.AppUtils;
import com.cyvaren.util.HttpUtils;
import com.cyvaren.widget.RefreshAndLoadMoreLayout;
import com.cyvaren.widget.RefreshListRecycleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.List;

/**
 * 活动列表Fragment
 */
public class HuoDongListFragment extends BaseFragment {

	View loadingView;
	RefreshAndLoadMoreLayout refreshLayout;
	TextView emptyText;
	private RefreshListRecycleView recyclerView;
	HuoDongListAdapter adapter;
	private SearchParamsBean searchParams;
	/**
	 * One-based page number sent as the "page" field; updateAdapter only rewrites the list while
	 * it is 1 or less.
	 */
	int page = 1;
	/**
	 * Sent as the "size" field of every request.
	 */
	private int pageSize = 30;
	boolean hasMore = true;

	/**
	 * Runs HuoDongEmptyVisibilityTask through runOnUiThread, so callers may pass View.VISIBLE or
	 * View.GONE from any thread.
	 */
	private void setEmptyVisibility(final int visibility) {
		activity.runOnUiThread(new HuoDongEmptyVisibilityTask(this, visibility));
	}

	private void initViews(View view) {
		emptyText = findView(view, R.id.message);
		emptyText.setText(R.string.main_click_me_reconnet);

		loadingView = findView(view, R.id.progress);
		loadingView.setVisibility(View.VISIBLE);

		refreshLayout = findView(view, R.id.refreshLayout);
		recyclerView = (RefreshListRecycleView) view.findViewById(R.id.recyclerview);
		// Starts with null data; rows arrive only through updateAdapter.
		adapter = new HuoDongListAdapter(activity, null);
		recyclerView.setAdapter(adapter);
		refreshLayout.setOnRefreshListener(new RefreshLoadMoreListener(this));
		adapter.setOnItemClickListener(new HuoDongItemClickListener(this));
	}

	void postList(List<HuoDongBean> list) {
		activity.runOnUiThread(new HuoDongListShowRunnable(this, list));
	}

	/**
	 * Posted on refreshLayout with a 20 ms delay, so it runs on that view's thread after work
	 * already queued there.
	 */
	final void finishRefreshDelayed() {
		refreshLayout.postDelayed(new HuoDongRefreshTask(this), 20);
	}

	final void finishLoadMoreDelayed() {
		refreshLayout.postDelayed(new HuoDongLoadTask(this), 20);
	}

	/**
	 * On the first page, replaces all items when the adapter is empty or its count differs from
	 * the new list; otherwise swaps only the positions whose items are not equal. For example,
	 * holding [A,B,C] and receiving [A,X,C] replaces position 1 only. For later pages this method
	 * leaves the adapter unchanged.
	 */
	final void updateAdapter(List<HuoDongBean> list) {
		if (page <= 1) {
			if (adapter.getItemCount() == 0
					|| adapter.getItemCount() != list.size()) {
				adapter.clear();
				adapter.addItemAll(list);
			} else {
				for (int i = 0; i < list.size(); i++) {
					HuoDongBean huoDongBean = list.get(i);
					if (!huoDongBean.equals(adapter.getItemAtPosition(i))) {
						adapter.removeItem(i);
						adapter.addItem(i, huoDongBean);
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	void setRefreshing(final boolean refresh) {
		activity.runOnUiThread(new HuoDongListVisibilityRunnable(this, refresh));
	}

	/**
	 * The empty message shows only while the adapter holds no items.
	 */
	final void updateEmptyView() {
		setEmptyVisibility(adapter.getItemCount() > 0 ? View.GONE
				: View.VISIBLE);
	}

	/**
	 * This is the only place searchParams is set; it must run before loadData reads it.
	 */
	private void readIntent() {
		Intent intent = activity.getIntent();
		if (intent != null) {
			if (intent.hasExtra("serialize_bean")) {
				searchParams = (SearchParamsBean) intent
						.getSerializableExtra("serialize_bean");
			} else {
				activity.finish();
			}
		} else {
			activity.finish();
		}
	}

	/**
	 * Builds the form from searchParams. The keyword is added only when it is non-null and
	 * non-empty. The ids from getPicds are boxed into an Object[] and joined by
	 * AppUtils.joinWithComma into the "pcid" field. Paging comes from page and pageSize.
	 */
	protected void loadData() {
		FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
		String keyword = searchParams.getKeyWrod();
		if (keyword != null && !keyword.equals("")) {
			formEncodingBuilder.add("keyword", keyword);
		}
		if (searchParams.getPicds() != null) {
			int[] picds = searchParams.getPicds();
			Object[] params = new Object[picds.length];
			for (int i = 0; i < picds.length; i++) {
				params[i] = picds[i];
			}
			formEncodingBuilder.add("pcid", AppUtils.joinWithComma(params));
		}
		formEncodingBuilder.add("page", page + "");
		formEncodingBuilder.add("size", pageSize + "");
		HttpUtils.post("http://api.shopguide.example/api/v1/searchpromotion.php",
				formEncodingBuilder, new HuoDongListResponseCallback(this));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Each time the activity is created, the request starts again from the first page, so a
		// recreated fragment never resumes at a later page.
		if (page > 1) {
			page = 1;
		}
		loadData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the intent in onCreate, before onActivityCreated calls loadData.
		readIntent();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_huodong_list,
				container, false);
		initViews(rootView);

		return rootView;
	}

}
