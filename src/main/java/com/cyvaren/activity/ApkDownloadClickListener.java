/*
 * Handles a dialog click by closing the dialog, cancelling a posted notification and downloading
 * url into file, with progress reported to an ApkDownloadCallback that wraps this listener.
 */
package com.cyvaren.activity;

import android.app.Dialog;
import android.support.v4.app.NotificationManagerCompat;

import com.cyvaren.util.HttpUtils;
import com.cyvaren.widget.SimpleDialogClickListener;

import java.io.File;

class ApkDownloadClickListener extends SimpleDialogClickListener {

    final ApkDownloadActivity apkDownloadActivity;
    final String url;
    final File file;

    ApkDownloadClickListener(ApkDownloadActivity activity, String url, File file) {
        apkDownloadActivity = activity;
        this.url = url;
        this.file = file;
    }

    @Override
    public void onClick(Dialog dialog) {
        if (dialog != null) {
    		dialog.dismiss();
        }
        // Clears the notification tagged "notify" with id 1 before the download begins.
        NotificationManagerCompat.from(apkDownloadActivity.context).cancel("notify", 1);
        HttpUtils.downloadFileWithProgress(url, file.getAbsolutePath(), new ApkDownloadCallback(this));
    }
}
