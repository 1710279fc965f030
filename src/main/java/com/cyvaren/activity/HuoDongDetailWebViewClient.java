/*
 * Intercepts navigation in the detail web view. A URL ending in notfound.php is not loaded and
 * shows a not-found toast instead, and every other URL follows the default rules.
 */
package com.cyvaren.activity;

import android.webkit.WebView;

import com.cyvaren.R;
import com.cyvaren.callback.DefaultWebViewListener;
import com.cyvaren.util.UiHelper;

class HuoDongDetailWebViewClient extends DefaultWebViewListener {

	final HuoDongDetailWebActivity activity;

	HuoDongDetailWebViewClient(HuoDongDetailWebActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrl(WebView view, String url) {
		boolean result;
		// This matches only the end of the URL, so "notfound.php?id=3" goes to the default
		// handling.
		if (url.endsWith("notfound.php")) {
			UiHelper.showTextToastAtBottom(activity.activity, activity.getString(R.string.error_not_found), false);
			result = true;
		}
		else {
			result = super.shouldOverrideUrl(view, url);
		}

		return result;
	}
}
