/*
 * Maps list gestures onto paging. Refresh resets to page 1 and re-enables load-more. Load-more
 * advances a page while hasMore holds, or else only closes the spinner.
 */
package com.cyvaren.fragment;

import com.cyvaren.callback.ListRefreshListener;

class TopicTypeRefreshListener implements ListRefreshListener {
	final TopicTypeFragment fragment;

	TopicTypeRefreshListener(TopicTypeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.page = 1;
		fragment.hasMore = true;
		fragment.requestTopics();

	}

	@Override
	public void onLoadMore() {
		// 加载更多
		if (fragment.hasMore) {
			fragment.page = fragment.page + 1;
			fragment.requestTopics();
		} else {
			fragment.delayStopRefresh();
		}
	}
}
