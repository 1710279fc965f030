/*
 * Receives new and previous horizontal and vertical scroll offsets.
 */
package com.cyvaren.widget;

public interface ScrollListener {
    public void onScrollChanged(int l, int t, int oldl, int oldt);
}
