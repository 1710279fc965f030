package com.cyvaren.widget;

/**
 * Single-method callback: onLoadMore, with no arguments.
 */
public interface LoadMoreListener {
    void onLoadMore();
}
