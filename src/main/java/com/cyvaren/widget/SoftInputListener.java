package com.cyvaren.widget;

/**
 * Asked to hide the keyboard when a touch starts on a RefreshAndLoadMoreLayout.
 */
public interface SoftInputListener {
    void hideSoftInput();
}
