/*
 * Runs when the confirm dialog is cancelled, for example by the back key. It dismisses the dialog
 * and cancels the JsResult, so the page's confirm() returns false.
 */
package com.cyvaren.widget;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmCancelListener implements DialogInterface.OnCancelListener {
    final AlertWebChromeClient owner;
    final JsResult result;

    ConfirmCancelListener(AlertWebChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        result.cancel();
    }
}
