/*
 * OK button handler for the confirm dialog: dismisses it and confirms the JsResult, so the page's
 * confirm() call returns true.
 */
package com.cyvaren.widget;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmOkListener implements DialogInterface.OnClickListener {
    final AlertWebChromeClient owner;
    final JsResult result;

    ConfirmOkListener(AlertWebChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        result.confirm();
    }
}
