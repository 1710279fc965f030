/*
 * Loads the given URL into the URL activity's web view and then ends the refresh indicator of the
 * supplied layout, both in one run.
 */
package com.cyvaren.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class BaseUrlLoadUrlRunnable implements Runnable {

	final BaseUrlWebActivity activity;
	final String url;
	final SwipeRefreshLayout refreshLayout;

	BaseUrlLoadUrlRunnable(BaseUrlWebActivity activity, String url, SwipeRefreshLayout refreshLayout) {
		this.activity = activity;
		this.url = url;
		this.refreshLayout = refreshLayout;
	}

	@Override
	public void run() {
		activity.webView.loadUrl(url);
		refreshLayout.setRefreshing(false);
	}
}
