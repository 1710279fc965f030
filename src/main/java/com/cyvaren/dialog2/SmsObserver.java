/*
 * Content observer for the SMS provider; each change, including self-made ones, queues message 0
 * on the reader's SmsHandler, which does the actual read.
 */
package com.cyvaren.dialog2;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

class SmsObserver extends ContentObserver {
    final SmsCodeReader owner;

    SmsObserver(SmsCodeReader owner, Handler handler) {
        super(handler);
        this.owner = owner;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        owner.handler.sendEmptyMessage(0);
    }
}
