/*
 * Dialog button action that dismisses the dialog if there is one and does nothing else.
 */
package com.cyvaren.activity;

import android.app.Dialog;

import com.cyvaren.widget.SimpleDialogClickListener;

class SettingsDismissClick extends SimpleDialogClickListener{

    final SettingsActivity activity;

    SettingsDismissClick(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick( Dialog dialog ) {
        if ( dialog != null )
            dialog.dismiss();
    }
}
