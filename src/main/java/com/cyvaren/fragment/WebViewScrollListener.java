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
            // and scrolling up 8 or more opens the drawer. Each sets a flag that blocks the other
            // until a smaller move clears both.
            final int DY = t - oldt;
            if (DY > 8 && !fragment.reloadPending) {
                fragment.setBarsHidden();
                fragment.loaded = true;
            } else if (DY <= -8 && !fragment.loaded) {
                fragment.openDrawer();
                fragment.reloadPending = true;
            } else {
                fragment.loaded = false;
                fragment.reloadPending = false;
            }
        }
    }
}
