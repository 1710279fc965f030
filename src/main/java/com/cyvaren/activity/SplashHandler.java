/*
 * Message handler for the splash screen that holds its activity through WeakHandler and drops
 * every message once getReferent returns null. Message 0 opens MainActivity, carrying over the
 * launch intent's data URI when one exists, and finishes the splash. Message 1 runs checkUpdate,
 * and other codes are ignored.
 */
package com.cyvaren.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.cyvaren.util.WeakHandler;

class SplashHandler extends WeakHandler<SplashActivity> {

    public SplashHandler(SplashActivity activity) {
        super(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        SplashActivity splashActivity = getReferent();
        if (splashActivity != null)
            switch (msg.what) {
                case 0:
                    Intent intent = splashActivity.getIntent();
                    if (intent != null) {
                        Uri uri = intent.getData();
                        if (uri != null) {
							splashActivity.startActivityWithTransition(splashActivity.createIntentForActivity(MainActivity.class).setData(uri));
							splashActivity.finish();
                            // Breaking here skips the plain launch below, so MainActivity is
                            // started only once.
                            break;
                        }
                    }
                    splashActivity.startActivityWithTransition(splashActivity.createIntentForActivity(MainActivity.class));
                    splashActivity.finish();
                    break;
                case 1:
                    splashActivity.checkUpdate();
                    break;
            }
    }
}
