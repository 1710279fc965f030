package com.cyvaren.fragment;

import com.cyvaren.util.UiHelper;
import com.cyvaren.widget.OnAutoHideSoftInputListener;

class HuodongTypeKeyboardListener implements OnAutoHideSoftInputListener {
	final HuodongTypeFragment fragment;

	HuodongTypeKeyboardListener(HuodongTypeFragment huodongfrag) {
		fragment = huodongfrag;
	}

	@Override
	public void onAutoHideSoftInput() {
		// With no search field there is no keyboard to hide.
		if (fragment.searchInput != null) {
			UiHelper.hideKeyboard(fragment.activity, fragment.searchInput);
		}
	}
}
