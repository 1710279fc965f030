/*
 * Reconfigures the web view, then stops the pull-to-refresh indicator.
 */
package com.cyvaren.fragment;

class MyInfoRefreshRunnable implements Runnable {
	final MyInfoWebviewFragment fragment;

	MyInfoRefreshRunnable(MyInfoWebviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.configureWebView();
		fragment.refreshLayout.setRefreshing(false);
	}
}
