/*
 * Replaces the WebView's built-in JavaScript alert and confirm dialogs with app dialogs whose
 * listeners settle the JsResult.
 */
package com.cyvaren.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class AlertWebChromeClient extends WebChromeClient {
    public AlertWebChromeClient() {
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        DialogBuilder builder = new DialogBuilder(view.getContext());
        Dialog dialog = builder.setMessage(message)
                .setPositiveButton(android.R.string.ok, new AlertOkListener(this, result))
                .setCancelable(true).setCanceledOnTouchOutside(false).create();
        // Set on the built dialog, so back-key cancels of this cancelable alert also settle the
        // JsResult.
        dialog.setOnCancelListener(new AlertCancelListener(this, result));
        dialog.show();
        // Returning true tells the WebView the alert is handled here, so it waits for the JsResult
        // instead of showing its own dialog.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        // OK confirms, so the page's confirm() gets true; the cancel button and cancelling the
        // dialog both cancel the result, giving false.
        AlertDialog dialog = new AlertDialog.Builder(view.getContext()).setMessage(message)
                .setNegativeButton(android.R.string.cancel, new ConfirmNegativeListener(this, result))
                .setPositiveButton(android.R.string.ok, new ConfirmOkListener(this, result))
                .setOnCancelListener(new ConfirmCancelListener(this, result)).create();
        dialog.show();
        return true;
    }
}
