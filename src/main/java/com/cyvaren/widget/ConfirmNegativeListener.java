/*
 * Cancel button handler for the confirm dialog: dismisses it and cancels the JsResult, so the
 * page's confirm() call returns false.
 */
package com.cyvaren.widget;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmNegativeListener implements DialogInterface.OnClickListener {
    final AlertWebChromeClient owner;
    final JsResult result;

    ConfirmNegativeListener(AlertWebChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        result.cancel();
    }
}
