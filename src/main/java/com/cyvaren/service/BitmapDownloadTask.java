/*
 * Downloads the image at the given URL on the thread that runs it and decodes it into
 * MyPushIntentService's static pulledBitmap. It then tells the callback whether this worked, and
 * PushMessageCallback dispatches the push message in either case.
 */
package com.cyvaren.service;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.cyvaren.callback.BitmapLoadCallback;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

class BitmapDownloadTask implements Runnable {

    final MyPushIntentService service;

    private String url;

    private BitmapLoadCallback callback;

    public BitmapDownloadTask(MyPushIntentService service, String url,
            BitmapLoadCallback callback) {
        this.service = service;
        this.url = url;
        this.callback = callback;

    }

    @Override
    public void run() {
        // A null or empty url skips everything, so neither callback method fires.
        if (!TextUtils.isEmpty(url))
            try {
                URL cover = new URL(url);
                URLConnection conn = cover.openConnection();
                InputStream is = conn.getInputStream();
                // decodeStream returns null for undecodable data without throwing, so onLoaded can
                // fire with a null bitmap. The field is set before the callback runs.
                MyPushIntentService.pulledBitmap = BitmapFactory.decodeStream(is);
                if (callback != null)
                    callback.onLoaded();
            } catch (Exception ex) {
                // Any exception from URL parsing, connecting or reading ends here, and
                // pulledBitmap is not written.
                if (callback != null)
                    callback.onFailed();
            }
    }
}
