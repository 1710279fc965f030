package com.cyvaren.activity;

import com.cyvaren.callback.OpenCloseListener;

class MessageBoxOpenCloseListener implements OpenCloseListener {
	
	private final MessageBoxActivity activity;
	
	MessageBoxOpenCloseListener(MessageBoxActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onOpen() {
		activity.confirmClear = false;
		activity.adapter.clear();
		activity.adapter.notifyDataSetChanged();
		activity.pageNo = 1;
		activity.loadMessages();
	}

	@Override
	public void onClose() {
		activity.confirmClear = false;
		if (activity.firstLoad) {
			activity.pageNo++;
			activity.loadMessages();
		} else {
			activity.startRefresh();
		}
	}

}
