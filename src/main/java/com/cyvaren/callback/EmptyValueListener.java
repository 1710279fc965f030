/*
 * No-op ValueListener; ResultCallback extends it and overrides only onResult.
 */
package com.cyvaren.callback;

/**
 * an empty value listener
 */
public class EmptyValueListener implements ValueListener {
    @Override
    public void onResult(Object obj) {

    }

    @Override
    public void onDone() {

    }
}
