package com.cyvaren.dialog;

import com.cyvaren.activity.MessageBoxActivity;

/**
 * Dismisses the dialog and drops its message's row from the message box when run. It keeps a
 * strong reference to the dialog until then.
 */
class MessageBoxDismissTask implements Runnable {

    final MessageBoxOprDialog dialog;

    MessageBoxDismissTask(MessageBoxOprDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
        ((MessageBoxActivity) dialog.activity).removeMessage(dialog.message);
    }
}
