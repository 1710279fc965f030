/*
 * OK button handler for the alert dialog: dismisses the dialog and cancels the JsResult, which
 * releases the page's waiting alert call.
 */
package com.cyvaren.widget;

import android.app.Dialog;
import android.webkit.JsResult;

class AlertOkListener extends SimpleDialogClickListener {
    final AlertWebChromeClient owner;
    final JsResult result;

    AlertOkListener(AlertWebChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(Dialog dialog) {
        dialog.dismiss();
        result.cancel();
    }
}
