/*
 * Drives category paging. Pull-to-refresh restarts at page 1, while load-more advances the page
 * only while hasMore holds.
 */
package com.cyvaren.fragment;

import com.cyvaren.widget.RefreshAndLoadMoreListener;
import com.cyvaren.widget.RefreshAndLoadMoreLayout;

class HuodongTypeRefreshListener implements RefreshAndLoadMoreListener {
	final HuodongTypeFragment fragment;

	HuodongTypeRefreshListener(HuodongTypeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(RefreshAndLoadMoreLayout layout) {
		fragment.page = 1;
		fragment.hasMore = true;
		fragment.requestCategories();
	}

	@Override
	public void onLoadMore(RefreshAndLoadMoreLayout layout) {
		if (fragment.hasMore) {
			fragment.page = fragment.page + 1;
			fragment.requestCategories();
		} else {
			// With nothing more to load, only the spinner is closed and no request is sent.
			fragment.finishRefreshDelayed();
		}
	}

}
