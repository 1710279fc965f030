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
		if (activity.activity.handler == null) {
			activity.activity.handler = new ApkDownloadHandler(activity.activity);
		}
		final Notification notification = activity.activity.showFailedNotification();
		final Message message = activity.activity.handler.obtainMessage(ApkDownloadHandler.NOTIFY_FAILED, notification);
		message.sendToTarget();
	}

	@Override
	public void onProgress(long downloaded, long total) {
		// update notification with progress
		int progress = (int) (downloaded / (float) total * 100);
		final Notification notification = activity.activity.buildProgressNotification(100, progress, activity.file
				.getPath());
		if (activity.activity.handler == null) {
			activity.activity.handler = new ApkDownloadHandler(activity.activity);
		}
		final Message message = activity.activity.handler
				.obtainMessage(ApkDownloadHandler.NOTIFY_PROGRESS, notification);
		// Reaching 100 tags the message so the handler tears itself down after showing it.
		if (100 == progress) {
			message.arg1 = ApkDownloadHandler.ARG1_FINISH;
		}
		activity.activity.handler.sendMessageDelayed(message, 20);
	}
}
