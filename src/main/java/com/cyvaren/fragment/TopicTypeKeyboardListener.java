/*
 * Hides the soft keyboard for the topic fragment's search field when the list asks. If there is no
 * search field, it does nothing.
 */
package com.cyvaren.fragment;

import com.cyvaren.util.UiHelper;
import com.cyvaren.widget.ListSoftInputListener;

class TopicTypeKeyboardListener implements ListSoftInputListener {
	final TopicTypeFragment fragment;

	TopicTypeKeyboardListener(TopicTypeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void hideSoftInput() {
		if (fragment.searchInput != null) {
			UiHelper.hideKeyboard(fragment.activity, fragment.searchInput);
		}
	}
}
