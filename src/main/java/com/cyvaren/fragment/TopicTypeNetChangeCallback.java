/*
 * On a network change, requests topics only while the adapter exists and is still empty, so loaded
 * data is not fetched again.
 */
package com.cyvaren.fragment;

import com.cyvaren.callback.EmptyValueListener;

class TopicTypeNetChangeCallback extends EmptyValueListener {
	final TopicTypeFragment fragment;

	TopicTypeNetChangeCallback(TopicTypeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object result) {
		if (fragment.adapter != null && fragment.adapter.getCount() == 0) {
			fragment.requestTopics();
		}
	}
}
