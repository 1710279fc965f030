/*
 * Intercepts navigation in the user info web view. A notfound.php URL shows an error toast and
 * closes the activity, a user center scheme URL opens MyInfoDetailActivity, and other URLs use the
 * default rules.
 */
package com.cyvaren.activity;

import android.webkit.WebView;

import com.cyvaren.R;
import com.cyvaren.callback.DefaultWebViewListener;
import com.cyvaren.util.Constants;
import com.cyvaren.util.UiHelper;

class UserInfoWebViewClient extends DefaultWebViewListener {

	final UserInfoWebActivity activity;

	UserInfoWebViewClient(UserInfoWebActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrl(WebView view, String url) {
		// Starts as true, so both special cases stop the web view from loading the URL.
		boolean result = true;
		// 用户不存在，或者出现问题
		if (url.contains("notfound.php")) {
			UiHelper.showTextToastAtBottom(activity.activity, activity.getString(R.string.error_user_not_found), false);
			activity.finish();
		}
		else if (url.contains(Constants.userCenterScheme)) {
			activity.startActivityWithTransition(activity.createIntent(view.getContext(),
					MyInfoDetailActivity.class));
		}
		else {
			result = super.shouldOverrideUrl(view, url);
		}

		return result;
	}
}
