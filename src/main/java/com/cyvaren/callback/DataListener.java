package com.cyvaren.callback;

/**
 * data listener
 */
public interface DataListener {
    public void onData(String bucket, String key, String err);
}
