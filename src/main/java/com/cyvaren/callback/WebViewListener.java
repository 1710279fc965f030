/*
 * Hooks for a web view host: load progress and URL override decisions.
 */
package com.cyvaren.callback;

import android.webkit.WebView;

public interface WebViewListener {
    void onProgressChanged(WebView view, int newProgress);
    boolean shouldOverrideUrl(WebView view, String url);
}
