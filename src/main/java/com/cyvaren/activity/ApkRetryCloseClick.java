/*
 * Dialog button action that dismisses the dialog and then finishes the owning download activity,
 * so closing the prompt also leaves the screen.
 */
package com.cyvaren.activity;

import android.app.Dialog;

import com.cyvaren.widget.SimpleDialogClickListener;

class ApkRetryCloseClick extends SimpleDialogClickListener {

    final ApkDownloadActivity activity;

    ApkRetryCloseClick( ApkDownloadActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( Dialog dialog ) {
        dialog.dismiss();
        activity.finish();
    }
}
