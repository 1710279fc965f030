/*
 * No-op ProgressListener, so subclasses override only the start or progress hook they need.
 */
package com.cyvaren.callback;

/**
 * empty progress listener
 */
public class EmptyProgressListener implements ProgressListener {
    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(long current, long total) {

    }
}
