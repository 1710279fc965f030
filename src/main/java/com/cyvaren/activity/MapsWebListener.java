/*
 * WebView listener for the maps screen that leaves the URL-override decision to the parent class,
 * passing each call through unchanged.
 */
package com.cyvaren.activity;

import android.webkit.WebView;

import com.cyvaren.callback.DefaultWebViewListener;

class MapsWebListener extends DefaultWebViewListener {

	private final MapsWebActivity activity;
	
	MapsWebListener(MapsWebActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean shouldOverrideUrl(WebView view, String url) {
		return super.shouldOverrideUrl(view, url);
	}
}
