/*
 * Dialog button action for saving. It dismisses the dialog, then posts the save to the shared main
 * handler so the save runs after the click handling returns.
 */
package com.cyvaren.activity;

import android.app.Dialog;

import com.cyvaren.widget.SimpleDialogClickListener;

class MyInfoDetailSaveClick extends SimpleDialogClickListener {

    final MyInfoDetailActivity activity;

    MyInfoDetailSaveClick( MyInfoDetailActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( Dialog dialog ) {
        if ( dialog != null )
            dialog.dismiss();

        MyInfoDetailActivity.mainHandler.post( new MyInfoDetailSaveRunnable( this ) );
    }
}
