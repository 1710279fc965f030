package com.cyvaren.fragment;

import com.cyvaren.callback.OpenCloseListener;

class TopicTypeRefreshListener implements OpenCloseListener {
	final TopicTypeFragment fragment;

	TopicTypeRefreshListener(TopicTypeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onOpen() {
		// Opening restarts at page 1 and allows paging again.
		fragment.page = 1;
		fragment.hasMore = true;
		fragment.requestTopics();

	}

	@Override
	public void onClose() {
		// 加载更多
		if (fragment.hasMore) {
			fragment.page = fragment.page + 1;
			fragment.requestTopics();
		} else {
			// After an empty page, load-more only stops the indicator.
			fragment.delayStopRefresh();
		}
	}
}
