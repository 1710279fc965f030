package com.cyvaren.dialog;

import android.view.View;

import com.cyvaren.R;

/**
 * Routes the reset dialog's get-code, submit and close buttons. Other ids are ignored.
 */
class ResetPwdClickListener implements View.OnClickListener {

    final ResetPwdDialog dialog;

    ResetPwdClickListener(ResetPwdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getCode:
                dialog.requestVerifyCode();
                break;
            case R.id.submit:
                dialog.submitReset();
                break;
            case R.id.closeButton:
                dialog.dismiss();
                break;
        }
    }
}
