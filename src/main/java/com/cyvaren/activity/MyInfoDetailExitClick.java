/*
 * Dialog button action that dismisses the dialog if there is one and finishes the profile
 * activity; no save is called on this path.
 */
package com.cyvaren.activity;

import android.app.Dialog;

import com.cyvaren.widget.SimpleDialogClickListener;

class MyInfoDetailExitClick extends SimpleDialogClickListener {

    final MyInfoDetailActivity activity;

    MyInfoDetailExitClick( MyInfoDetailActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( Dialog dialog ) {
        if ( dialog != null )
            dialog.dismiss();
        activity.finish();
    }
}
