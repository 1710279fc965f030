package com.cyvaren.fragment;

import com.cyvaren.widget.ScrollListener;

class WebViewScrollListener implements ScrollListener {
    final BaseWebViewFragment fragment;

    WebViewScrollListener(BaseWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (fragment.initialized) {
            // Scrolls count only after initialization. Scrolling down more than 8 hides the bars
            // and scrolling up 8 or more shows them again. Each sets a flag that blocks the other
            // until a smaller move clears both.
            final int dy = t - oldt;
            if (dy > 8 && !fragment.actionBarShown) {
                fragment.hideActionBar();
                fragment.actionBarHidden = true;
            } else if (dy <= -8 && !fragment.actionBarHidden) {
                fragment.showActionBar();
                fragment.actionBarShown = true;
            } else {
                fragment.actionBarHidden = false;
                fragment.actionBarShown = false;
            }
        }
    }
}
