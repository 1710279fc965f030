/*
 * Runs when the alert dialog is cancelled, for example by the back key. It dismisses the dialog
 * and cancels the JsResult, so the page's alert call returns.
 */
package com.cyvaren.widget;

import android.content.DialogInterface;
import android.webkit.JsResult;

class AlertCancelListener implements DialogInterface.OnCancelListener {
    final AlertWebChromeClient owner;
    final JsResult result;

    AlertCancelListener(AlertWebChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        result.cancel();
    }
}
