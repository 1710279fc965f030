/*
 * Callback interface receiving a primary, sub and id string triple.
 */
package com.cyvaren.callback;

/**
 * data listener
 */
public interface DataListener {
    public void onData(String primary, String sub, String id);
}
