/*
 * A vertical list RecyclerView that fills the RefreshChild role. Every constructor ends in
 * initView, which installs a vertical, non-reversed LinearLayoutManager and a
 * RecycleScrollListener that is given this view. It keeps the RefreshAndLoadMoreLayout passed to
 * setRefreshLayout. It reports a refreshing flag that starts false and that nothing in this class
 * changes.
 */
package com.cyvaren.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

@SuppressWarnings({"unused"})
public class RefreshListRecycleView extends RecyclerView implements RefreshChild {

    RefreshAndLoadMoreLayout refreshLayout;
    boolean refreshing = false;
    private LinearLayoutManager layoutManager;

    public RefreshListRecycleView(Context context) {
        this(context, null);
    }

    public RefreshListRecycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshListRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        setLayoutManager(layoutManager);
        addOnScrollListener(new RecycleScrollListener(this));
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    // Only fully visible rows count, so a row partly scrolled off the top is skipped; when no row
    // is fully visible the layout manager returns RecyclerView.NO_POSITION.
    public int findFirstVisiblePosition() {
        return layoutManager.findFirstCompletelyVisibleItemPosition();
    }

    @Override
    public void setRefreshLayout(RefreshAndLoadMoreLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public int findLastVisiblePosition() {
        return layoutManager.findLastCompletelyVisibleItemPosition();
    }

}
