/*
 * Re-requests categories on each network-change notification. It ignores the result value and
 * leaves page and hasMore unchanged.
 */
package com.cyvaren.fragment;

import com.cyvaren.callback.EmptyValueListener;

class HuodongTypeNetChangeCallback extends EmptyValueListener {
	final HuodongTypeFragment fragment;

	HuodongTypeNetChangeCallback(HuodongTypeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object result) {
		fragment.requestCategories();
	}
}
