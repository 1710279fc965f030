package com.cyvaren.fragment;

import android.support.v4.widget.bz;

class RefreshCallback implements bz {
	final BaseWebViewFragment fragment;

	RefreshCallback(BaseWebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a() {
		// Delegates straight to the fragment's onPageReady and keeps no state of its own.
		fragment.onPageReady();
	}
}
