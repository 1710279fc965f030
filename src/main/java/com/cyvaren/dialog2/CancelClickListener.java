/*
 * Negative-button handler for the save-image prompt that ImageSaver builds; a click just closes
 * the dialog passed in, when there is one.
 */
package com.cyvaren.dialog2;

import android.app.Dialog;

import com.cyvaren.widget.SimpleDialogClickListener;

class CancelClickListener extends SimpleDialogClickListener {

    final ImageSaver owner;

    CancelClickListener(ImageSaver owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
