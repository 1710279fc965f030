/*
 * Runnable that ends a pull-to-refresh on a RefreshableRecyclerView by resetting its pull state;
 * RefreshDelayListener posts it 1200 ms after a refresh starts.
 */
package com.cyvaren.activity;

import com.cyvaren.widget.RefreshableRecyclerView;

class RefreshCompleteTask implements Runnable {

    final RefreshDelayListener listener;
    final RefreshableRecyclerView recyclerView;

    RefreshCompleteTask(RefreshDelayListener listener, RefreshableRecyclerView recyclerView) {
        this.listener = listener;
        this.recyclerView = recyclerView;
    }

    @Override
    public void run() {
    	recyclerView.resetPull();
    }
}
