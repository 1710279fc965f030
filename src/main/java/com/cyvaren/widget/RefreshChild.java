package com.cyvaren.widget;

/**
 * The content child of a RefreshAndLoadMoreLayout, which hands itself to the child on inflate.
 */
public interface RefreshChild {
    boolean isRefreshing();

    void setRefreshLayout(RefreshAndLoadMoreLayout refreshLayout);
}
