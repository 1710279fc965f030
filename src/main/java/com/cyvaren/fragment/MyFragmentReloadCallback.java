/*
 * Reloads the embedded web fragment's page when notified, but only while that fragment exists, is
 * added and is not detached.
 */
package com.cyvaren.fragment;

import com.cyvaren.callback.EmptyValueListener;

class MyFragmentReloadCallback extends EmptyValueListener {
	final MyFragment fragment;

	MyFragmentReloadCallback(MyFragment myFragment) {
		fragment = myFragment;
	}

	/**
	 * 重新加载webview
	 */
	@Override
	public void onResult(Object result) {
		if (fragment.webviewFragment != null
				&& fragment.webviewFragment.isAdded()
				&& !fragment.webviewFragment.isDetached()) {
			fragment.webviewFragment.reloadPage();
		}

	}
}
