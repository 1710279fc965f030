package com.cyvaren.dialog;

/**
 * Dismisses the dialog when run. It keeps a strong reference to it until then.
 */
class MessageBoxDismissTask implements Runnable {

    final MessageBoxOprDialog dialog;

    MessageBoxDismissTask(MessageBoxOprDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
