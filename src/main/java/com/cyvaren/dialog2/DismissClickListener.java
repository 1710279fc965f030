/*
 * Button handler for the "latest version" dialog from UpdateDialogRunnable; a click closes the
 * given dialog when it is non-null.
 */
package com.cyvaren.dialog2;

import android.app.Dialog;

import com.cyvaren.widget.SimpleDialogClickListener;

class DismissClickListener extends SimpleDialogClickListener {
    final UpdateDialogRunnable owner;

    DismissClickListener(UpdateDialogRunnable owner) {this.owner = owner;}

    @Override
    public void onClick(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
