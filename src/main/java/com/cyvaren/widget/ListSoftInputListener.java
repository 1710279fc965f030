package com.cyvaren.widget;

/**
 * Asked to hide the keyboard when a touch starts on a RefreshListView.
 */
public interface ListSoftInputListener {
    void hideSoftInput();
}
