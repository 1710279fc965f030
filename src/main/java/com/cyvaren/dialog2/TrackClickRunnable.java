/*
 * Main-thread step for a custom push message: it records the message click with Umeng's UTrack
 * statistics, then asks UmengPushManager to show the message as a notification.
 */
package com.cyvaren.dialog2;

import android.content.Context;

import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

class TrackClickRunnable implements Runnable {
    final PushMessageHandler owner;
    final Context context;
    final UMessage message;

    TrackClickRunnable(PushMessageHandler owner, Context context,
                       UMessage message) {
        this.owner = owner;
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        //调用统计SDK
        UTrack.getInstance(context).trackMsgClick(message);
        owner.helper.showNotification(message);
    }
}
