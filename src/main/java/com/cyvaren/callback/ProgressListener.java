package com.cyvaren.callback;

/**
 * listener for long tasks
 */
public interface ProgressListener {
    void onStart();
    void onProgress(long current, long total);
}
