package com.cyvaren.activity;

import android.view.View;

import com.cyvaren.callback.ListRefreshListener;

class ShopListLoadMoreListener implements ListRefreshListener {

    final ShopListActivity activity;

    ShopListLoadMoreListener( ShopListActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // A refresh restarts from page 1 and turns auto loading back on.
        activity.pageNo = 1;
        activity.autoLoad = true;
        activity.emptyView.setVisibility( View.VISIBLE );
        activity.reload();
    }

    @Override
    public void onLoadMore() {
        // Loading more fetches the next page, or schedules a retry when auto loading is off.
        if ( activity.autoLoad ) {
            activity.pageNo += 1;
            activity.reload();
        } else {
            activity.scheduleRetry();
        }
    }
}
