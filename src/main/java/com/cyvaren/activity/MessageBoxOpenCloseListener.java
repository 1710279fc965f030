package com.cyvaren.activity;

import com.cyvaren.callback.OpenCloseListener;

class MessageBoxOpenCloseListener implements OpenCloseListener {
	
	private final MessageBoxActivity activity;
	
	MessageBoxOpenCloseListener(MessageBoxActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onOpen() {
		activity.clearAllowed = false;
		activity.adapter.clear();
		activity.adapter.notifyDataSetChanged();
		activity.pageNo = 1;
		activity.loadMessages();
	}

	@Override
	public void onClose() {
		activity.clearAllowed = false;
		if (activity.hasMore) {
			activity.pageNo++;
			activity.loadMessages();
		} else {
			activity.finishRefresh();
		}
	}

}
