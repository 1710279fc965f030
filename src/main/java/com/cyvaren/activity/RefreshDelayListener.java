/*
 * Refresh listener that loads nothing itself: each onRefresh posts a RefreshCompleteTask to the
 * same view, so the pull indicator resets after a fixed delay.
 */
package com.cyvaren.activity;

import com.cyvaren.widget.RefreshListener;
import com.cyvaren.widget.RefreshableRecyclerView;

class RefreshDelayListener implements RefreshListener {

    final TestRefreshActivity testRefreshActivity;

    RefreshDelayListener(TestRefreshActivity activity) {
        testRefreshActivity = activity;
    }

    @Override
    public void onRefresh(RefreshableRecyclerView recyclerView) {
    	recyclerView.postDelayed(new RefreshCompleteTask(this, recyclerView), 1200L);
    }
}
