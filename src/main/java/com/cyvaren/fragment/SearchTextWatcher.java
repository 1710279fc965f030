/*
 * Shows the fragment's status view while the search text is empty, and hides it as soon as any
 * text is present, checking after every change.
 */
package com.cyvaren.fragment;

import android.text.Editable;
import android.view.View;

import com.cyvaren.callback.TextWatcherAdapter;

class SearchTextWatcher extends TextWatcherAdapter {
	final BaseSearchActionBarFragment fragment;

	SearchTextWatcher(BaseSearchActionBarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.toString().equals("")) {
			fragment.statusView.setVisibility(View.VISIBLE);
		} else {
			fragment.statusView.setVisibility(View.GONE);
		}
	}
}
