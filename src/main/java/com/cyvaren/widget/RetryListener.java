package com.cyvaren.widget;

/**
 * Single-method callback whose one method is onComplete.
 */
public interface RetryListener {
    void onComplete();
}
