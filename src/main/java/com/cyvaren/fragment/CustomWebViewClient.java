/*
 * Sends each WebView url-loading decision to the fragment's listener when one is set, and
 * otherwise to WebViewClient's default behaviour.
 */
package com.cyvaren.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CustomWebViewClient extends WebViewClient {
	final BaseWebViewFragment fragment;

	protected CustomWebViewClient(BaseWebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return fragment.listener != null ? fragment.listener.shouldOverrideUrl(view, url) : super.shouldOverrideUrlLoading
				(view, url);
	}
}
