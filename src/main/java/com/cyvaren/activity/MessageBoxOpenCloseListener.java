package com.cyvaren.activity;

import com.cyvaren.callback.ListRefreshListener;

class MessageBoxOpenCloseListener implements ListRefreshListener {
	
	private final MessageBoxActivity activity;
	
	MessageBoxOpenCloseListener(MessageBoxActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		activity.confirmClear = false;
		activity.adapter.clear();
		activity.adapter.notifyDataSetChanged();
		activity.pageNo = 1;
		activity.loadMessages();
	}

	@Override
	public void onLoadMore() {
		activity.confirmClear = false;
		if (activity.firstLoad) {
			activity.pageNo++;
			activity.loadMessages();
		} else {
			activity.startRefresh();
		}
	}

}
