package com.cyvaren.callback;

/**
 * single value listener
 */
public interface ValueListener {
    void onDone();
    void onResult(Object obj);
}
