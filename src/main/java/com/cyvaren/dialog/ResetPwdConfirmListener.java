/*
 * Confirm action for the new-password dialog: it reads the password field's text and passes it,
 * together with the dialog that was clicked, to the reset dialog's resetPassword.
 */
package com.cyvaren.dialog;

import android.app.Dialog;
import android.widget.EditText;

import com.cyvaren.widget.SimpleDialogClickListener;

class ResetPwdConfirmListener extends SimpleDialogClickListener {

    final EditText input;
    final ResetPwdDialog dialog;

    ResetPwdConfirmListener(ResetPwdDialog dialog, EditText editText) {
        this.dialog = dialog;
        input = editText;
    }

    @Override
    public void onClick(Dialog passwordDialog) {
        String password = String.valueOf(input.getText());
        dialog.resetPassword(password, passwordDialog);
    }
}
