/*
 * Logout confirmation: it dismisses the dialog, deletes the cached login_bean record so later
 * login checks find none, and finishes the settings screen.
 */
package com.cyvaren.activity;

import android.app.Dialog;

import com.cyvaren.util.SerialCacheUtils;
import com.cyvaren.widget.SimpleDialogClickListener;

class SettingsLogoutClick extends SimpleDialogClickListener{

    final SettingsActivity activity;

    SettingsLogoutClick(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick( Dialog dialog ) {
        if ( dialog != null )
            dialog.dismiss();

        SerialCacheUtils.deleteInternal( "login_bean" );

        activity.finish();
    }
}
