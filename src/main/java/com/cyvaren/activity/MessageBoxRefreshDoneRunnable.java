/*
 * Ends a refresh or load-more on the UI thread: it resets the list header and footer, shows the
 * title view only when the adapter is empty and allows clearing again.
 */
package com.cyvaren.activity;

import android.view.View;

class MessageBoxRefreshDoneRunnable implements Runnable {
	
	private final MessageBoxActivity activity;
	
	MessageBoxRefreshDoneRunnable(MessageBoxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.listView.resetFooter();
		activity.listView.resetHeader();
		if (activity.adapter.getCount() > 0) {
			activity.titleView.setVisibility(View.GONE);
		} else {
			activity.titleView.setVisibility(View.VISIBLE);
		}
		activity.clearAllowed = true;
	}

}
