/*
 * Puts a recognized speech String into the search input, moves the cursor to its end, and then
 * fires IME_ACTION_DONE on the input. Results that are not Strings are ignored.
 */
package com.cyvaren.fragment;

import android.view.inputmethod.EditorInfo;

import com.cyvaren.callback.EmptyValueListener;

class SpeechResultCallback extends EmptyValueListener {
	final SearchActionClickListener outer;

	SpeechResultCallback(SearchActionClickListener outer) {
		this.outer = outer;
	}

	@Override
	public void onResult(Object object) {
		if (object instanceof String) {
			outer.fragment.searchInput.setText((CharSequence) object);
			outer.fragment.searchInput.setSelection(((CharSequence) object).length());
			outer.fragment.searchInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
		}
	}
}
