package com.cyvaren.activity;

import android.app.Dialog;

import com.cyvaren.extras.ExtraBuilder;
import com.cyvaren.widget.SimpleDialogClickListener;

import de.greenrobot.event.EventBus;

class SettingsClearCacheClick extends SimpleDialogClickListener{

    final SettingsActivity activity;

    SettingsClearCacheClick(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick( Dialog dialog ) {
        if( dialog != null )
            dialog.dismiss();
        ExtraBuilder event = new ExtraBuilder();
        // Confirming posts clearCacheAction on the default EventBus; a subscriber does the work,
        // not this class.
        event.setType( activity.clearCacheAction );
        EventBus.getDefault().post( event.build() );
    }
}
