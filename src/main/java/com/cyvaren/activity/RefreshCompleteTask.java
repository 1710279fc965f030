package com.cyvaren.activity;

import com.cyvaren.widget.RefreshableRecyclerView;

class RefreshCompleteTask implements Runnable {

    final RefreshDelayListener listener;
    final RefreshableRecyclerView recyclerView;

    RefreshCompleteTask(RefreshDelayListener refreshdelaylistener, RefreshableRecyclerView refreshablerecyclerview) {
        listener = refreshdelaylistener;
        recyclerView = refreshablerecyclerview;
    }

    @Override
    public void run() {
    	recyclerView.resetPull();
    }
}
