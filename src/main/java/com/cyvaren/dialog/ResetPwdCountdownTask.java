/*
 * Timer step for the code button countdown. Each run posts the next label to the dialog's handler,
 * and at zero it re-enables the button, restores its default text, cancels itself and clears the
 * dialog's task reference.
 */
package com.cyvaren.dialog;

import java.util.Locale;
import java.util.TimerTask;

class ResetPwdCountdownTask extends TimerTask {

    final ResetPwdDialog dialog;

    ResetPwdCountdownTask(ResetPwdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog.countdownSeconds == 0) {
            dialog.countdownHandler.obtainMessage(0, true).sendToTarget();
            dialog.countdownHandler.obtainMessage(1, dialog.defaultButtonText).sendToTarget();
            cancel();
            dialog.countdownTask = null;
        } else {
            // The post-decrement formats the current value first and then lowers it, so 60 shows
            // the label with 60 and leaves 59 for the next run.
            String buttonText = String.format(Locale.getDefault(), dialog.countdownLabel, dialog.countdownSeconds--);
            dialog.countdownHandler.obtainMessage(1, buttonText).sendToTarget();
        }
    }
}
