/*
 * Handler weakly bound to UpdateChecker that turns update messages into a launch of
 * ApkDownloadActivity, with the DownloadInfo as the serialize_bean extra. Message 0 carries a
 * status-0 file and message 1 a finished one; both open the same screen. Nothing happens once the
 * checker is gone or obj is null.
 */
package com.cyvaren.dialog2;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.cyvaren.activity.ApkDownloadActivity;
import com.cyvaren.app.CyvarenApplication;
import com.cyvaren.util.WeakHandler;

/**
 * 自动更新辅助类
 */
public class UpdateHandler extends WeakHandler<UpdateChecker> {

    public UpdateHandler(UpdateChecker updater) {
        super(updater);
    }

    @Override
    public void handleMessage(Message msg) {
        UpdateChecker updater = this.getReferent();
        if (updater != null) {
            Intent intent;

            DownloadInfo info = (DownloadInfo) msg.obj;

            // The application context is used, which is why NEW_TASK is needed to start an
            // activity.
            Context context = CyvarenApplication.getInstance();
            switch (msg.what) {
                case 0:
                    if (info != null) {
                        // CLEAR_TOP brings back a download screen already in the task and clears
                        // what is above it, instead of stacking a second one.
                        intent = new Intent(context, ApkDownloadActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra("serialize_bean", info);
                        context.startActivity(intent);
                    }
                    break;
                case 1:
                    if (info != null) {
                        intent = new Intent(context, ApkDownloadActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra("serialize_bean", info);
                        context.startActivity(intent);
                    }
                    break;
            }
        }
    }
}
