package com.cyvaren.callback;

/**
 * pull-to-refresh and load-more listener
 */
public interface ListRefreshListener {
    void onRefresh();
    void onLoadMore();
}
