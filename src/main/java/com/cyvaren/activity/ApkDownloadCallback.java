/*
 * Turns download progress events into notification messages for the download activity's handler,
 * which shows them. The handler is created here on demand, because ApkDownloadHandler sets
 * activity.handler to null after it handles the final progress message.
 */
package com.cyvaren.activity;

import android.app.Notification;
import android.os.Message;

import com.cyvaren.callback.EmptyProgressListener;

class ApkDownloadCallback extends EmptyProgressListener {

	final ApkDownloadClickListener listener;

	ApkDownloadCallback(ApkDownloadClickListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onStart() {
		if (listener.apkDownloadActivity.handler == null) {
			listener.apkDownloadActivity.handler = new ApkDownloadHandler(listener.apkDownloadActivity);
		}
		final Notification notification = listener.apkDownloadActivity.buildFailedNotification();
		final Message message = listener.apkDownloadActivity.handler.obtainMessage(ApkDownloadHandler.NOTIFY_FAILED, notification);
		message.sendToTarget();
	}

	@Override
	public void onProgress(long downloaded, long total) {
		// update notification with progress
		int progress = (int) (downloaded / (float) total * 100);
		// Progress is a truncated percentage: 512 of 2048 bytes gives 25, and 2047 of 2048 gives
		// 99, so only a fully received file reaches 100.
		final Notification notification = listener.apkDownloadActivity.buildProgressNotification(100, progress, listener.file
				.getPath());
		if (listener.apkDownloadActivity.handler == null) {
			listener.apkDownloadActivity.handler = new ApkDownloadHandler(listener.apkDownloadActivity);
		}
		final Message message = listener.apkDownloadActivity.handler
				.obtainMessage(ApkDownloadHandler.NOTIFY_PROGRESS, notification);
		// Only exactly 100 is flagged as the finish, telling the handler to show this last
		// notification and then drop its queue and itself.
		if (100 == progress) {
			message.arg1 = ApkDownloadHandler.ARG1_FINISH;
		}
		listener.apkDownloadActivity.handler.sendMessageDelayed(message, 20);
	}
}
