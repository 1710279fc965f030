/*
 * Shows download notifications for ApkDownloadActivity, which it holds only through a weak
 * reference, so messages that arrive after the activity is gone are dropped. Progress and failure
 * messages carry a Notification in obj. It is posted under tag "notify" with id 1, so each one
 * replaces the one before, and a cancel message removes it.
 */
package com.cyvaren.activity;

import android.app.Notification;
import android.os.Message;
import android.support.v4.app.NotificationManagerCompat;

import com.cyvaren.util.WeakHandler;

class ApkDownloadHandler extends WeakHandler<ApkDownloadActivity> {

	private NotificationManagerCompat notificationManager;
	public final static int NOTIFY_PROGRESS = 0;
	/**
	 * This is an arg1 value, not a what code, and it marks the last progress message.
	 */
	public final static int ARG1_FINISH = 2;
	public final static int NOTIFY_CANCEL = 1;
	public final static int NOTIFY_FAILED = 3;

	public ApkDownloadHandler(ApkDownloadActivity referent) {
		super(referent);
		this.notificationManager = NotificationManagerCompat.from(referent);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		final ApkDownloadActivity activity = getReferent();
		if (null == activity) {
			return;
		}

		switch (msg.what) {
			case NOTIFY_PROGRESS:
				Notification notification = (Notification) msg.obj;
				if (notification != null) {
					notificationManager.notify("notify", 1, notification);
					// After the final notification is shown, pending messages are discarded and
					// activity.handler is cleared, so the next progress callback creates a fresh
					// handler.
					if (msg.arg1 == ARG1_FINISH) {
						removeCallbacksAndMessages(null);
						notificationManager = null;
						activity.handler = null;
					}
				}
				break;
			case NOTIFY_CANCEL:
				if (notificationManager != null) {
					notificationManager.cancel("notify", 1);
				}
				break;

			case NOTIFY_FAILED:
				Notification failedNotification = (Notification) msg.obj;
				if (failedNotification != null) {
					notificationManager.notify("notify", 1, failedNotification);
				}
				break;

			default:
				break;
		}
	}
}
