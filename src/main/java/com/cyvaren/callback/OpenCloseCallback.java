package com.cyvaren.callback;

/**
 * open close callback
 */
public interface OpenCloseCallback {
    void onOpen();
    void onClose();
}
