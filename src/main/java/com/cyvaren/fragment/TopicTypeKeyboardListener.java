package com.cyvaren.fragment;

import com.cyvaren.util.UiHelper;
import com.cyvaren.widget.RetryListener;

class TopicTypeKeyboardListener implements RetryListener {
	final TopicTypeFragment fragment;

	TopicTypeKeyboardListener(TopicTypeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onComplete() {
		// With no search field there is no keyboard to hide.
		if (fragment.searchInput != null) {
			UiHelper.hideKeyboard(fragment.activity, fragment.searchInput);
		}
	}
}
