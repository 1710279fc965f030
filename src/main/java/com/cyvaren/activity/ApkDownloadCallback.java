package com.cyvaren.activity;

import android.app.Notification;
import android.os.Message;

import com.cyvaren.callback.EmptyProgressListener;

/**
 * Posts download notifications through the activity's handler, recreating it after a finished
 * download cleared it.
 */
class ApkDownloadCallback extends EmptyProgressListener {

	final ApkDownloadClickListener activity;

	ApkDownloadCallback(ApkDownloadClickListener activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onStart() {
		if (activity.apkDownloadActivity.handler == null) {
			activity.apkDownloadActivity.handler = new ApkDownloadHandler(activity.apkDownloadActivity);
		}
		final Notification notification = activity.apkDownloadActivity.showFailedNotification();
		final Message message = activity.apkDownloadActivity.handler.obtainMessage(ApkDownloadHandler.NOTIFY_FAILED, notification);
		message.sendToTarget();
	}

	@Override
	public void onProgress(long downloaded, long total) {
		// update notification with progress
		int progress = (int) (downloaded / (float) total * 100);
		final Notification notification = activity.apkDownloadActivity.buildProgressNotification(100, progress, activity.file
				.getPath());
		if (activity.apkDownloadActivity.handler == null) {
			activity.apkDownloadActivity.handler = new ApkDownloadHandler(activity.apkDownloadActivity);
		}
		final Message message = activity.apkDownloadActivity.handler
				.obtainMessage(ApkDownloadHandler.NOTIFY_PROGRESS, notification);
		// Reaching 100 tags the message so the handler tears itself down after showing it.
		if (100 == progress) {
			message.arg1 = ApkDownloadHandler.ARG1_FINISH;
		}
		activity.apkDownloadActivity.handler.sendMessageDelayed(message, 20);
	}
}
