/*
 * Update listener that never downloads by itself: given a CheckUpdateBean, it builds the APK path
 * from the package name and version code. It then sends a status-0 DownloadInfo as message 0 to
 * the UpdateChecker's handler, which opens the download screen.
 */
package com.cyvaren.dialog2;

import com.cyvaren.app.CyvarenApplication;
import com.cyvaren.bean.CheckUpdateBean;
import com.cyvaren.callback.EmptyValueListener;

import java.io.File;

/**
 * 直接下载
 */
class DirectUpdateCallback extends EmptyValueListener {

    final UpdateChecker updater;


    DirectUpdateCallback(UpdateChecker updater) {
        this.updater = updater;
    }

    @Override
    public void onResult(Object object) {
        // The result must be a CheckUpdateBean; a null result does nothing.
        final CheckUpdateBean bean = (CheckUpdateBean) object;
        if (bean != null) {
            CyvarenApplication app = CyvarenApplication.getInstance();

            String downloadUrl = bean.getUrl();
            File file = updater.apkFile(app.getPackageName() + "." +
                    bean.getVersionCode() + ".apk");

            DownloadInfo info = new DownloadInfo(file.getPath(), downloadUrl);
            info.status = 0;
            updater.handler.obtainMessage(0, info).sendToTarget();
        }
    }
}
