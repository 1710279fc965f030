/*
 * Both callbacks do nothing, so subclasses override only the one they need, as AlertOkListener
 * does.
 */
package com.cyvaren.widget;

import android.app.Dialog;

public class SimpleDialogClickListener implements DialogClickListener {
    public SimpleDialogClickListener() {
    }

    @Override
    public void onClick(Dialog dialog) {
    }

    @Override
    public void onItemClick(Dialog dialog, int item) {
    }
}
