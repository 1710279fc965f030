/*
 * WebView that reports each scroll change to one optional ScrollListener.
 */
package com.cyvaren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ScollerWebView extends WebView {

    private ScrollListener scrollListener;

    public ScollerWebView(Context context) {
        super(context);
    }

    public ScollerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScollerWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The WebView updates its own scroll state first, so the listener sees the new offsets l
        // and t with the previous oldl and oldt.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
