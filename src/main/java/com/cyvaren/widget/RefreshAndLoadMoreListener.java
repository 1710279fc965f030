package com.cyvaren.widget;

/**
 * Pull-to-refresh and load-more callbacks of a RefreshAndLoadMoreLayout.
 */
public interface RefreshAndLoadMoreListener {
    void onRefresh(RefreshAndLoadMoreLayout layout);

    void onLoadMore(RefreshAndLoadMoreLayout layout);
}
