/*
 * Reports true to its ValueListener each time it receives a broadcast while a network is
 * available. Broadcasts are ignored until setCallback is called.
 */
package com.cyvaren.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvaren.callback.ValueListener;
import com.cyvaren.util.AppUtils;

/**
 * calls back when connectivity changes and a network is available
 */
public class NetChangeReceiver extends BroadcastReceiver {
    private ValueListener callback;

    public void setCallback(ValueListener callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (callback != null && AppUtils.isNetworkAvailable(context)) {
            // Nothing is sent while offline, so the listener only ever receives true.
            callback.onResult(true);
        }
    }
}
