package com.cyvaren.widget;

/**
 * Single-method callback whose one method is onRetry.
 */
public interface CompleteListener {
    void onRetry();
}
