/*
 * Callback invoked with the RefreshableRecyclerView that requests a refresh.
 */
package com.cyvaren.widget;

public interface RefreshListener {
    void onRefresh(RefreshableRecyclerView recyclerView);
}
