/*
 * UI-thread half of the cache size update: it formats the measured size with CacheUtils.formatSize
 * and writes the text into the settings cache label.
 */
package com.cyvaren.activity;

import com.cyvaren.util.CacheUtils;

class SettingsCacheSizeUpdater implements Runnable {

    final SettingsCacheSizeRunnable task;
    final long size;

    SettingsCacheSizeUpdater( SettingsCacheSizeRunnable task, long size ) {
        this.task = task;
        this.size = size;
    }

    @Override
    public void run() {
        String unitLabel = CacheUtils.formatSize( size );
        task.activity.cacheSizeView.setText( unitLabel );
    }
}
