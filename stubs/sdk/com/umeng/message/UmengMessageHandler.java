/*
 * Stand-in for the Umeng push SDK, which no registry serves in the API this app calls: the message
 * handler. handleMessage dispatches as the SDK does: a "custom" message goes to
 * dealWithCustomMessage, any other is shown with the notification getNotification builds.
 */
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
	public void handleMessage(Context context, UMessage msg) {
		if ("custom".equals(msg.display_type)) {
			dealWithCustomMessage(context, msg);
		} else {
			Notification notification = getNotification(context, msg);
			if (notification != null) {
				((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
						.notify(msg.msg_id == null ? 0 : msg.msg_id.hashCode(), notification);
			}
		}
	}

	public void dealWithCustomMessage(Context context, UMessage msg) {
	}

	public Notification getNotification(Context context, UMessage msg) {
		return null;
	}
}
