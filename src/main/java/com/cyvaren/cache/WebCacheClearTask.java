/*
 * Sums the sizes of the cache directory entries whose lower-cased names start with either web view
 * prefix. If the total exceeds maxBytes, all of those entries are deleted, and this runs off the
 * main thread.
 */
package com.cyvaren.cache;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvaren.util.CacheUtils;

import java.io.File;

/**
 * clears the web view cache in the background once it is larger than maxBytes
 */
public class WebCacheClearTask extends AsyncTask<Void, Void, Void> {
    final Context context;
    final int maxBytes;

    public WebCacheClearTask(Context context, int maxBytes) {
        this.context = context;
        this.maxBytes = maxBytes;
    }

    @Override
    protected Void doInBackground(Void... params) {
        File[] files = context.getCacheDir().listFiles();
        // listFiles returns null when the directory cannot be listed, and then nothing is done.
        if (files == null) {
            return null;
        }
        long size = 0;
        for (File file : files) {
            if (isWebCache(file)) {
                size += CacheUtils.getFileSize(file);
            }
        }
        // Example: with maxBytes at 10 MB and 12 MB of web view entries, all of them are removed;
        // at exactly 10 MB none are.
        if (size > maxBytes) {
            for (File file : files) {
                if (isWebCache(file)) {
                    CacheUtils.deleteRecursively(file);
                }
            }
        }
        return null;
    }

    private static boolean isWebCache(File file) {
        String name = file.getName().toLowerCase();
        return name.startsWith("webview") || name.startsWith("org.chromium.android_webview");
    }
}
