/*
 * Appends a page of messages to the list adapter and redraws it, then hides the title view. It
 * also sets clearAllowed back to true, after refresh or load-more had set it to false.
 */
package com.cyvaren.activity;

import android.view.View;

import com.cyvaren.bean.MessageBean;

import java.util.List;

class MessageBoxAddRunnable implements Runnable {
	
	private final MessageBoxActivity activity;
	private final List<MessageBean> items;
	
	MessageBoxAddRunnable(MessageBoxActivity activity, List<MessageBean> items) {
		this.activity = activity;
		this.items = items;
	}
	
	@Override
	public void run() {
		activity.adapter.addItemAll(items);
		activity.adapter.notifyDataSetChanged();
		activity.titleView.setVisibility(View.GONE);
		activity.clearAllowed = true;
	}
}
