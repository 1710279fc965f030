/*
 * Measures the total cache size on whatever thread runs it, then posts the number to the UI
 * thread, where the view update must happen.
 */
package com.cyvaren.activity;

import com.cyvaren.util.CacheUtils;

class SettingsCacheSizeRunnable implements Runnable {

    final SettingsActivity activity;

    SettingsCacheSizeRunnable( SettingsActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void run() {
        long totalSize = CacheUtils.getCacheSize( activity.activity );
        activity.activity.runOnUiThread( new SettingsCacheSizeUpdater( this, totalSize ) );
    }
}
