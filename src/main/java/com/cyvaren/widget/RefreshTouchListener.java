/*
 * Routes the RecyclerView's item-touch callbacks to RefreshableRecyclerView's own touch handling.
 */
package com.cyvaren.widget;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

class RefreshTouchListener implements RecyclerView.OnItemTouchListener {
    final RefreshableRecyclerView recyclerView;

    RefreshTouchListener(RefreshableRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        // A true result makes RecyclerView send the rest of the gesture to onTouchEvent instead of
        // scrolling with it.
        return this.recyclerView.onInterceptTouch(event);
    }

    @Override public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        this.recyclerView.handleTouchEvent(event);
    }

    /**
     * Nothing is tracked here, so disallow-intercept requests need no handling.
     */
    @Override public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
