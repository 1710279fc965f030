/*
 * Web view client for the URL activity that holds the activity reference and leaves every URL
 * decision to DefaultWebViewListener.
 */
package com.cyvaren.activity;

import android.webkit.WebView;

import com.cyvaren.callback.DefaultWebViewListener;

class BaseUrlWebViewClient extends DefaultWebViewListener {

	final BaseUrlWebActivity activity;

	BaseUrlWebViewClient(BaseUrlWebActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrl(WebView view, String url) {
		return super.shouldOverrideUrl(view, url);
	}
}
