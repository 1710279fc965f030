/*
 * Drives paging of the message list. Pull-to-refresh empties the adapter and loads page 1, while
 * load-more increases pageNo only when hasMore is set and otherwise just ends the refresh. Both
 * set clearAllowed to false until a load finishes.
 */
package com.cyvaren.activity;

import com.cyvaren.callback.ListRefreshListener;

class MessageBoxOpenCloseListener implements ListRefreshListener {
	
	private final MessageBoxActivity activity;
	
	MessageBoxOpenCloseListener(MessageBoxActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		activity.clearAllowed = false;
		activity.adapter.clear();
		activity.adapter.notifyDataSetChanged();
		activity.pageNo = 1;
		activity.loadMessages();
	}

	@Override
	public void onLoadMore() {
		activity.clearAllowed = false;
		if (activity.hasMore) {
			activity.pageNo++;
			activity.loadMessages();
		} else {
			activity.finishRefresh();
		}
	}

}
