/*
 * Routes clicks in the reset-password dialog by view id: the get-code button requests a
 * verification code, the close view submits the reset, and the cancel view dismisses the dialog.
 */
package com.cyvaren.dialog;

import android.view.View;

import com.cyvaren.R;

class ResetPwdClickListener implements View.OnClickListener {

    final ResetPwdDialog dialog;

    ResetPwdClickListener(ResetPwdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_code:
                dialog.requestVerifyCode();
                break;
            case R.id.tv_close_dialog:
                dialog.submitReset();
                break;
            case R.id.tv_cancel_dialog:
                dialog.dismiss();
                break;
        }
    }
}
