package com.cyvaren.activity;

import com.cyvaren.widget.RefreshListener;
import com.cyvaren.widget.RefreshableRecyclerView;

class RefreshDelayListener implements RefreshListener {

    final TestRefreshActivity testRefreshActivity;

    RefreshDelayListener(TestRefreshActivity testrefreshactivity) {
        testRefreshActivity = testrefreshactivity;
    }

    @Override
    public void onRefresh(RefreshableRecyclerView refreshablerecyclerview) {
    	refreshablerecyclerview.postDelayed(new RefreshCompleteTask(this, refreshablerecyclerview), 1200L);
    }
}
