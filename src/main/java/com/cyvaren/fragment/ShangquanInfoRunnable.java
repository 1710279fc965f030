/*
 * Adds the fragment's current infoList to the view, then stops the refresh indicator and hides the
 * loading view.
 */
package com.cyvaren.fragment;

import android.view.View;

class ShangquanInfoRunnable implements Runnable {
	final ShangquanInfoCallback parent;

	ShangquanInfoRunnable(ShangquanInfoCallback callback) {
		parent = callback;
	}

	@Override
	public void run() {
		parent.fragment.addInfoItems(parent.fragment.infoList);
		parent.fragment.swipeRefreshLayout.setRefreshing(false);
		parent.fragment.loadingView.setVisibility(View.GONE);
	}

}
