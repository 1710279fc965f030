package com.cyvaren.widget;

import android.support.v7.widget.RecyclerView;

/**
 * Starts a load-more on the refresh layout once the last item of the list is visible.
 */
class RecycleScrollListener extends RecyclerView.OnScrollListener {

    final RefreshListRecycleView listView;

    RecycleScrollListener(RefreshListRecycleView listView) {
        this.listView = listView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0 && listView.refreshLayout != null
                && listView.findLastVisiblePosition() == listView.getAdapter().getItemCount() - 1) {
            listView.refreshLayout.startLoadMore();
        }
    }
}
