package com.cyvaren.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class ShangquanRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final ShangquanFragment fragment;

	ShangquanRefreshListener(ShangquanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		// Each swipe reloads. The indicator is cleared later by the response,
		// no-network or timeout paths.
		fragment.reload();
	}
}
