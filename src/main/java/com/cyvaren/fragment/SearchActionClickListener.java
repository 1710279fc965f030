package com.cyvaren.fragment;

import android.view.View;

import com.cyvaren.R;
import com.cyvaren.util.UiHelper;

/**
 * Handles clicks on the search bar's three buttons by view id. Search and speech input both return
 * early when UiHelper reports no network. Search submits only non-empty text, speech input fills
 * the field through SpeechResultCallback, and the clear button empties the input.
 */
class SearchActionClickListener implements View.OnClickListener {
	final BaseSearchActionBarFragment fragment;

	SearchActionClickListener(BaseSearchActionBarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_search_action:
			if (!UiHelper.checkNetworkAvailable())
				return;
			if (!String.valueOf(fragment.searchInput.getText()).equals("")) {
				fragment.submitSearch(fragment.searchInput);
			}
			break;
		case R.id.search_speech_input:
			if (!UiHelper.checkNetworkAvailable()) return;
			fragment.startSpeechInput(new SpeechResultCallback(this));
			break;
		case R.id.search_input_clear_button:
			fragment.clearSearchInput();
			break;
		}
	}
}
