/*
 * Cancel handler for a simple dialog: it dismisses the dialog passed to onClick rather than the
 * stored reset dialog, and it ignores null.
 */
package com.cyvaren.dialog;

import android.app.Dialog;

import com.cyvaren.widget.SimpleDialogClickListener;

class ResetPwdCancelListener extends SimpleDialogClickListener {

    final ResetPwdDialog dialog;

    ResetPwdCancelListener(ResetPwdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
