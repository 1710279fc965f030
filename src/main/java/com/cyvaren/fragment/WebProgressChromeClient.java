/*
 * Passes page load progress to the fragment's listener, if one is set, and sets the page
 * background alpha from the progress. Below progressThreshold the empty view is shown; at or above
 * it the view is hidden, and at 100 automatic image loading is turned on.
 */
package com.cyvaren.fragment;

import android.view.View;
import android.webkit.WebView;

import com.cyvaren.widget.AlertWebChromeClient;

public class WebProgressChromeClient extends AlertWebChromeClient {
	final BaseWebViewFragment fragment;

	protected WebProgressChromeClient(BaseWebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (fragment.listener != null) {
			fragment.listener.onProgressChanged(view, newProgress);
		}
		if (newProgress >= fragment.progressThreshold) {
			fragment.setBackgroundAlpha(view, newProgress);
			fragment.emptyView.setVisibility(View.GONE);
			if (newProgress == 100)
				fragment.webView.getSettings().setLoadsImagesAutomatically(true);
		} else {
			fragment.setBackgroundAlpha(view, newProgress);
			fragment.emptyView.setVisibility(View.VISIBLE);
		}
	}
}
