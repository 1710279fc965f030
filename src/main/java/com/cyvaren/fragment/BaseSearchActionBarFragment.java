/*
 * setupToolbar makes the activity toolbar the action bar, shows only the custom search layout in
 * it, then has bindViews fill the search fields. The keyboard's done or search key and the click
 * listener both lead to submitSearch, which hides the keyboard before calling the subclass's
 * onSearch. setupToolbar must run before the search fields are used.
 */
package com.cyvaren.fragment;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvaren.R;
import com.cyvaren.util.UiHelper;

/**
 * A tab whose toolbar holds the search bar (ab_topic): text or voice input, a clear button and the
 * status text shown while the input is empty. A non-empty query goes to onSearch.
 */
public abstract class BaseSearchActionBarFragment extends BaseBaiduVoiceFragment implements TextView.OnEditorActionListener {

	protected EditText searchInput;
	protected TextView statusView;

	protected abstract void onSearch(String query);

	public void setupToolbar(View rootView) {
		Toolbar toolbar = findView(rootView, R.id.activity_toolbar);
		activity.setSupportActionBar(toolbar);
		ActionBar actionBar = activity.getSupportActionBar();
		if (actionBar != null) {
			// Setting DISPLAY_SHOW_CUSTOM alone clears the other display flags, so the title and
			// home icon are hidden and only ab_topic shows.
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setCustomView(R.layout.ab_topic);
			// Without an action bar nothing is bound, and searchInput and statusView stay null.
			bindViews(actionBar.getCustomView());
		}
	}

	protected void bindViews(View view) {
		searchInput = findView(view, R.id.search_input);
		statusView = findView(view, R.id.search_status);
		setClickListeners(new SearchActionClickListener(this), view.findViewById(R.id.button_search_action),
				view.findViewById(R.id.search_speech_input), view.findViewById(R.id.search_input_clear_button));
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		searchInput.setOnEditorActionListener(this);
	}

	/**
	 * An empty query is ignored.
	 */
	void submitSearch(EditText input) {
		String query = String.valueOf(input.getText());
		// Only an exactly empty string is skipped, so a query of only spaces still reaches
		// onSearch.
		if (!query.equals("")) {
			UiHelper.hideKeyboard(activity, input);
			onSearch(query);
		}
	}

	void clearSearchInput() {
		searchInput.setText("");
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
			submitSearch(searchInput);
			// Returning true consumes the done or search action; any other action returns false
			// and gets the default handling.
			return true;
		}
		return false;
	}
}
