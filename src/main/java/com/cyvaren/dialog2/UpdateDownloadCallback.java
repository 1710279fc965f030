/*
 * Update listener that chooses by network. On Wi-Fi it downloads the APK in the background, and
 * DownloadCallback reports the finished file. Otherwise it sends a status-0 DownloadInfo as
 * message 0, so the download screen opens right away.
 */
package com.cyvaren.dialog2;

import com.cyvaren.app.CyvarenApplication;
import com.cyvaren.bean.CheckUpdateBean;
import com.cyvaren.callback.EmptyValueListener;
import com.cyvaren.util.AppUtils;
import com.cyvaren.util.HttpUtils;

import java.io.File;

class UpdateDownloadCallback extends EmptyValueListener {

    final UpdateChecker updater;

    UpdateDownloadCallback(UpdateChecker updater) {
        this.updater = updater;
    }

    @Override
    public void onResult(Object object) {
        final CheckUpdateBean bean = (CheckUpdateBean) object;
        if (bean != null) {
            CyvarenApplication app = CyvarenApplication.getInstance();

            boolean wifi = AppUtils.isWifiConnected(app);

            String downloadUrl = bean.getUrl();
            // The file name is the package name plus the version code, e.g. version 13 gives
            // package.13.apk, placed by apkFile.
            File file = updater.apkFile(app.getPackageName() + "." +
                    bean.getVersionCode() + ".apk");

            // Without Wi-Fi nothing is fetched here; the download is left to the download screen.
            if (!wifi) {
                DownloadInfo info = new DownloadInfo(file.getPath(), downloadUrl);
                info.status = 0;
                updater.handler.obtainMessage(0, info).sendToTarget();
            } else {
                HttpUtils.downloadFile(downloadUrl, file.getAbsolutePath(), new DownloadCallback(this, file, downloadUrl));
            }
        }
    }
}
