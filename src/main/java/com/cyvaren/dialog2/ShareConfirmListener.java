/*
 * Positive-button handler of the Weibo share dialog: it dismisses a non-null dialog, then sends
 * the bean's share content with the image bytes prepared when the dialog was built, through
 * ShareHelper.postWeibo.
 */
package com.cyvaren.dialog2;

import android.app.Dialog;

import com.cyvaren.bean.ShareDataBean;
import com.cyvaren.widget.SimpleDialogClickListener;

class ShareConfirmListener extends SimpleDialogClickListener {
    final ShareHelper owner;

    final ShareDataBean shareData;
    final byte[] imageBytes;

    ShareConfirmListener(ShareHelper owner, ShareDataBean shareData, byte[] imageBytes) {
        this.owner = owner;
        this.shareData = shareData;
        this.imageBytes = imageBytes;
    }

    @Override
    public void onClick(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        owner.postWeibo(shareData.getShareContent(), imageBytes);
    }
}
