package com.cyvaren.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshCallback implements SwipeRefreshLayout.OnRefreshListener {
	final BaseWebViewFragment fragment;

	RefreshCallback(BaseWebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		// Delegates straight to the fragment's reloadPage and keeps no state of its own.
		fragment.reloadPage();
	}
}
