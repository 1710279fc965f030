/*
 * A Handler bound to the main looper that holds its target weakly, so queued messages don't keep
 * it alive. getReferent returns null once the target is collected, and handleMessage does nothing
 * unless overridden.
 */
package com.cyvaren.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler<T> extends Handler {
    private WeakReference<T> mReference;

    public WeakHandler(T ref) {
        super(Looper.getMainLooper());
        mReference = new WeakReference<T>(ref);
    }

    public T getReferent() {
        return mReference != null ? mReference.get() : null;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
