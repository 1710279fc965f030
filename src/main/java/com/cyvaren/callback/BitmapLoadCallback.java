package com.cyvaren.callback;

/**
 * bitmap download callback
 */
public interface BitmapLoadCallback {
    void onLoaded();
    void onFailed();
}
