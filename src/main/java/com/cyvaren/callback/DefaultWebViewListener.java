/*
 * Web view callbacks that ignore load progress and handle URL overrides. A close page finishes the
 * hosting activity, and any other URL is passed to UrlRouter.
 */
package com.cyvaren.callback;

import android.webkit.WebView;

import com.cyvaren.activity.BaseActivity;
import com.cyvaren.util.UiHelper;
import com.cyvaren.util.UrlRouter;

/**
 * default webview listener
 */
public class DefaultWebViewListener implements WebViewListener {
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        // The cast requires the web view's context to be a BaseActivity.
        BaseActivity activity = (BaseActivity) view.getContext();
        if (url.contains("close.php?msg")) {
            activity.finish();
            if (url.contains("askSuccess")) {
                //msg:askSuccess
                UiHelper.showTextToastAtBottom(activity, "意见发送成功，我们会尽快和您联系！", false);
            }
            // Returning true marks the close URL as handled, so it is not loaded.
            return true;
        }
        return UrlRouter.handleUrl(activity, url);
    }
}
