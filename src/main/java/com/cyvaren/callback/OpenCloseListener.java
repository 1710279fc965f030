package com.cyvaren.callback;

/**
 * open/close  listener
 */
public interface OpenCloseListener {
    void onOpen();
    void onClose();
}
