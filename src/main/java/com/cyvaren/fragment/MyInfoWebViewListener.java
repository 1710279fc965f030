/*
 * Routes page navigation for MyInfoWebviewFragment: the not-found page and both user-center URLs
 * are handled in the app, and every other URL goes to the default listener.
 */
package com.cyvaren.fragment;

import android.content.Intent;
import android.webkit.WebView;

import com.cyvaren.activity.MyInfoDetailActivity;
import com.cyvaren.callback.DefaultWebViewListener;
import com.cyvaren.util.Constants;

class MyInfoWebViewListener extends DefaultWebViewListener {
	final MyInfoWebviewFragment fragment;

	MyInfoWebViewListener(MyInfoWebviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean shouldOverrideUrl(WebView view, String url) {
		// Returning true keeps the web view from loading the URL itself.
		boolean handled = false;
		// A URL with a query string after notfound.php does not match.
		if (url.endsWith("notfound.php")) {
			fragment.onPageNotFound();
			handled = true;
		} else if (url.equals(Constants.userCenterScheme)
				|| url.equals("com.example.app://usercenter")) {
			// Both user-center forms open MyInfoDetailActivity instead of loading in the page.
			Intent i = fragment.createIntent(fragment.activity, MyInfoDetailActivity.class);
			fragment.startActivity(i);
			handled = true;
		} else {
			// Any other URL gets the default handling.
			handled = super.shouldOverrideUrl(view, url);
		}
		return handled;
	}
}
