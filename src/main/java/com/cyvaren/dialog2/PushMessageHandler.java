/*
 * Umeng message handler that sets how pushed messages appear. Custom messages are handed to the
 * main thread to be tracked and shown by UmengPushManager. Notifications with builder id 1 are
 * built here; every other id uses the SDK default.
 */
package com.cyvaren.dialog2;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.cyvaren.R;
import com.cyvaren.service.MyPushIntentService;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

/**
 * 推送消息应用内展示回调
 */
class PushMessageHandler extends UmengMessageHandler {

    final UmengPushManager helper;

    PushMessageHandler(UmengPushManager helper) {
        this.helper = helper;
    }

    public void dealWithCustomMessage(final Context context, final UMessage msg) {
        // Posting to the main looper makes TrackClickRunnable's tracking and display run on the UI
        // thread, whatever thread calls this.
        new Handler(Looper.getMainLooper()).post(new TrackClickRunnable(this, context, msg));
    }

    /**
     * 自定义消息的样式，参考{@link UMessage#builder_id}
     */
    public Notification getNotification(Context context, UMessage msg) {
        switch (msg.builder_id) {
            case 1:
                // Builder id 1 gives a title, text, auto-cancel on tap, the launcher icon and the
                // current time as timestamp.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                builder
                        .setContentTitle(msg.title)
                        .setContentText(msg.text)
                        .setAutoCancel(true)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setShowWhen(true)
                        .setWhen(System.currentTimeMillis());

                // A bitmap already pulled by MyPushIntentService makes this a big-picture
                // notification; without one it stays a plain text notification.
                Bitmap bitmap = MyPushIntentService.getPulledBitmap();
                if (bitmap != null) {
                    NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
                    style.bigPicture(bitmap);
                    builder.setStyle(style);
                }

                return builder.build();
            default:
                return super.getNotification(context, msg);
        }
    }
}
