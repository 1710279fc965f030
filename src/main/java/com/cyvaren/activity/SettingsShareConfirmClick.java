package com.cyvaren.activity;

import android.app.Dialog;

import com.cyvaren.extras.ExtraBuilder;
import com.cyvaren.widget.SimpleDialogClickListener;

import de.greenrobot.event.EventBus;

class SettingsShareConfirmClick extends SimpleDialogClickListener{

    final SettingsActivity activity;

    SettingsShareConfirmClick(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick( Dialog dialog ) {
        if( dialog != null )
            dialog.dismiss();
        ExtraBuilder event = new ExtraBuilder();
        // Confirming posts calcCacheAction on the default EventBus; a subscriber does the work,
        // not this class.
        event.setType( activity.calcCacheAction );
        EventBus.getDefault().post( event.build() );
    }
}
