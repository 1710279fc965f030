/*
 * Loads the given URL into the detail activity's web view and then ends the refresh indicator of
 * the supplied layout, both in one run.
 */
package com.cyvaren.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class HuoDongDetailLoadUrlRunnable implements Runnable {

	final HuoDongDetailWebActivity activity;
	final String url;
	final SwipeRefreshLayout refreshLayout;

	HuoDongDetailLoadUrlRunnable(HuoDongDetailWebActivity activity, String url, SwipeRefreshLayout refreshLayout) {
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
