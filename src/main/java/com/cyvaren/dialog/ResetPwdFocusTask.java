/*
 * Moves focus to the code field and, once a verification code response is stored, shows the phone
 * message formatted with its number in the countdown view.
 */
package com.cyvaren.dialog;

import com.cyvaren.R;

import java.util.Locale;

class ResetPwdFocusTask implements Runnable {

    final ResetPwdDialog dialog;

    ResetPwdFocusTask(ResetPwdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.codeInput.requestFocus();
        if (dialog.verifyCode != null) {
            String content = String.format(Locale.getDefault(), dialog.getString(R.string.get_verify_phone_message), dialog.verifyCode.getNum());
            dialog.countdownView.setText(content);
        }
    }
}
