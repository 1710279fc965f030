/*
 * Drives paging for the promotions list. A pull refresh goes back to page 1, marks more pages as
 * available, shows refreshing and loads. Load-more advances the page and loads while hasMore
 * holds; otherwise it only finishes the refresh after a delay.
 */
package com.cyvaren.fragment;

import com.cyvaren.widget.RefreshAndLoadMoreLayout;
import com.cyvaren.widget.RefreshAndLoadMoreListener;

class RefreshLoadMoreListener implements RefreshAndLoadMoreListener {
	final HuoDongListFragment fragment;

	RefreshLoadMoreListener(HuoDongListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(RefreshAndLoadMoreLayout layout) {
		fragment.page = 1;
		fragment.hasMore = true;
		fragment.setRefreshing(true);
		fragment.loadData();
	}

	@Override
	public void onLoadMore(RefreshAndLoadMoreLayout layout) {
		if (fragment.hasMore) {
			// The page number is raised before loadData runs.
			fragment.page++;
			fragment.loadData();
		} else {
			fragment.finishRefreshDelayed();
		}
	}
}
