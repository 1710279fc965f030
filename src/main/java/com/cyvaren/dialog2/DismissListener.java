/*
 * Negative-button handler of ShareHelper's Weibo dialog: it only dismisses the dialog and does
 * nothing when the dialog is null.
 */
package com.cyvaren.dialog2;

import android.app.Dialog;

import com.cyvaren.widget.SimpleDialogClickListener;

class DismissListener extends SimpleDialogClickListener {
    final ShareHelper owner;

    DismissListener(ShareHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
