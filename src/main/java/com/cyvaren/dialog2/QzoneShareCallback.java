/*
 * Qzone share result handler that keeps ShareListener's completion handling, then posts
 * ShareHelper's EventBus share event.
 */
package com.cyvaren.dialog2;

import android.content.Context;

import com.cyvaren.callback.ShareListener;

class QzoneShareCallback extends ShareListener {
    final ShareHelper owner;

    public QzoneShareCallback(ShareHelper owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onComplete(Object value) {
        super.onComplete(value);

        owner.postShareEvent();
    }
}
