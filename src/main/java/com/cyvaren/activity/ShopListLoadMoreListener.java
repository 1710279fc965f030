package com.cyvaren.activity;

import android.view.View;

import com.cyvaren.callback.OpenCloseListener;

class ShopListLoadMoreListener implements OpenCloseListener {

    final ShopListActivity activity;

    ShopListLoadMoreListener( ShopListActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onOpen() {
        // Opening restarts from page 1 and turns auto loading back on.
        activity.pageNo = 1;
        activity.autoLoad = true;
        activity.emptyView.setVisibility( View.VISIBLE );
        activity.reload();
    }

    @Override
    public void onClose() {
        // Closing loads the next page, or schedules a retry when auto loading is off.
        if ( activity.autoLoad ) {
            activity.pageNo += 1;
            activity.reload();
        } else {
            activity.scheduleRetry();
        }
    }
}
