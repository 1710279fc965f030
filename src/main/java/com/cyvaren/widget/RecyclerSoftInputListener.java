package com.cyvaren.widget;

/**
 * Asked to hide the keyboard when a touch starts on a RefreshableRecyclerView.
 */
public interface RecyclerSoftInputListener {
    void hideSoftInput();
}
