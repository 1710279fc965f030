/*
 * Loads the given URL into the favorite activity's web view and then ends the refresh indicator of
 * the supplied layout, both in one run.
 */
package com.cyvaren.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class BaseFavoriteLoadUrlRunnable implements Runnable {

	final BaseFavoriteWebViewActivity activity;
	final String url;
	final SwipeRefreshLayout refreshLayout;

	BaseFavoriteLoadUrlRunnable(BaseFavoriteWebViewActivity activity, String url, SwipeRefreshLayout refreshLayout) {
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
