/*
 * Lets the keyboard's Done action submit the phone login: it hides the keyboard for the phone
 * input, calls loginWithPhone and reports the action as handled. Any other action returns false so
 * the default handling runs.
 */
package com.cyvaren.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.cyvaren.util.UiHelper;

class LoginEditorActionListener implements TextView.OnEditorActionListener {
	private final LoginActivity activity;
	LoginEditorActionListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean result = false;
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			UiHelper.hideKeyboard(activity.activity, activity.phoneInput);
			activity.loginWithPhone();
			result = true;
		}
		return result;
	}

}
