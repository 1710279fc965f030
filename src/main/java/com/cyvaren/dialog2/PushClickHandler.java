/*
 * Handles taps on Umeng push notifications by first offering each message to
 * UmengPushManager.openMessage. When that returns false, it falls back to the SDK's default
 * action.
 */
package com.cyvaren.dialog2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cyvaren.activity.SplashActivity;
import com.cyvaren.util.Constants;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

/**
 * 友盟消息点击回调
 */
class PushClickHandler extends UmengNotificationClickHandler {

    final UmengPushManager helper;

    PushClickHandler(UmengPushManager helper) {this.helper = helper;}

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        // Custom actions go only to openMessage; super is not called here.
        helper.openMessage(context, msg);
    }

    @Override
    public void launchApp(Context context, UMessage msg) {
        // A null message skips both openMessage and the default launch.
        if (msg != null && !helper.openMessage(context, msg)) {
            super.launchApp(context, msg);
        }
    }

    @Override
    public void openActivity(Context context, UMessage msg) {
        if (!helper.openMessage(context, msg)) {
            super.openActivity(context, msg);
        }
    }

    @Override
    public void openUrl(Context context, UMessage msg) {
        boolean handled = helper.openMessage(context, msg);
        // Links on the app's own site are opened through SplashActivity with the app's URL scheme,
        // even if openMessage already handled them. Other links get the default URL handling only
        // when not handled.
        if (msg.url.startsWith("http://photoapp.example")) {

            Intent intent = new Intent(context, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The site prefix is swapped for Constants.scheme and the rest of the path is kept, so
            // the splash screen receives a scheme URI.
            intent.setData(Uri.parse(msg.url.replace("http://photoapp.example/", Constants.scheme)));
            context.startActivity(intent);

        } else if (!handled) {
            super.openUrl(context, msg);
        }
    }
}
