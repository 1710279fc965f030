/*
 * Runnable that ShareHelper posts to the main handler to call tencent.shareToQzone with the
 * prepared bundle; once release() clears tencent it does nothing.
 */
package com.cyvaren.dialog2;

import android.os.Bundle;

class QzoneShareTask implements Runnable {
    final ShareHelper owner;
    final Bundle bundle;

    QzoneShareTask(ShareHelper owner, Bundle bundle) {
        this.owner = owner;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        if (owner.tencent != null) {
            owner.tencent.shareToQzone(owner.activity, bundle, new QzoneShareCallback(owner, owner.activity));
        }
    }
}
