package com.cyvaren.widget;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.bv;
import android.view.MotionEvent;

/**
 * Forwards touch events from the RecyclerView to the stored RefreshableRecyclerView.
 */
class RefreshTouchListener implements bv {
    final RefreshableRecyclerView recyclerView;

    RefreshTouchListener(RefreshableRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * The RecyclerView argument is ignored; the stored instance decides interception.
     */
    @Override public boolean a(RecyclerView recyclerView, MotionEvent event) {
        return this.recyclerView.onInterceptTouch(event);
    }

    @Override public void b(RecyclerView recyclerView, MotionEvent event) {
        this.recyclerView.handleTouchEvent(event);
    }
}
