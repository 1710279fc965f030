/*
 * Listener for the background APK download that UpdateDownloadCallback starts on Wi-Fi; it keeps
 * the target file and URL to report the result.
 */
package com.cyvaren.dialog2;

import com.cyvaren.callback.EmptyValueListener;

import java.io.File;

class DownloadCallback extends EmptyValueListener {
    final UpdateDownloadCallback owner;
    final File file;
    final String downloadUrl;

    DownloadCallback(UpdateDownloadCallback owner, File file, String url) {this.owner = owner;this.file = file;this.downloadUrl = url;}

    @Override
    public void onDone() {
        owner.updater.release();
    }

    @Override
    public void onResult(Object object) {
        // The finished file is reported with status 1 in message 1, so UpdateHandler opens the
        // download screen with the already-downloaded path.
        DownloadInfo info = new DownloadInfo(file.getPath(), downloadUrl);
        info.status = 1;
        owner.updater.handler.obtainMessage(1, info).sendToTarget();
    }
}
