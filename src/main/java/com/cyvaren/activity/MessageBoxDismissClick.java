package com.cyvaren.activity;

import android.app.Dialog;

import com.cyvaren.widget.SimpleDialogClickListener;

/**
 * Dialog button handler that only closes the dialog; a null dialog is ignored.
 */
class MessageBoxDismissClick extends SimpleDialogClickListener{

    final MessageBoxActivity activity;

    MessageBoxDismissClick(MessageBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick( Dialog dialog ) {
        if ( dialog != null )
            dialog.dismiss();
    }
}
