/*
 * Puts a received code into the reset dialog's code field and places the cursor after it; a null
 * result or a missing field is ignored.
 */
package com.cyvaren.dialog;

import com.cyvaren.callback.EmptyValueListener;

class ResetPwdPhoneCallback extends EmptyValueListener {

    final ResetPwdDialog dialog;

    ResetPwdPhoneCallback(ResetPwdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(Object result) {
        String code = (String) result;
        if (code != null && dialog.codeInput != null) {
            dialog.codeInput.setText(code);
            dialog.codeInput.setSelection(code.length());
        }
    }
}
