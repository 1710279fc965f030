/*
 * Runs on the UI thread after a successful clear: it empties the adapter, redraws the list and
 * shows the title view that otherwise appears only when the list is empty.
 */
package com.cyvaren.activity;

import android.view.View;

class MessageBoxClearRunnable implements Runnable {
	
	private final MessageBoxClearCallback callback;
	
	MessageBoxClearRunnable(MessageBoxClearCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.activity.adapter.clear();
		callback.activity.adapter.notifyDataSetChanged();
		callback.activity.titleView.setVisibility(View.VISIBLE);
	}
}
