/*
 * Deferred task that loads the stored URL into the maps activity's WebView and then turns off the
 * pull-to-refresh spinner, ending the refresh gesture.
 */
package com.cyvaren.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class MapsLoadUrlRunnable implements Runnable {
	
	private final MapsWebActivity activity;
	private final String url;
	private final SwipeRefreshLayout refreshLayout;
	
	MapsLoadUrlRunnable(MapsWebActivity activity, String url, SwipeRefreshLayout refreshLayout) {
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
