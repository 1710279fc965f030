package com.cyvaren.activity;

import android.support.v7.b.a_2;

class MyInfoDetailDismissRunnable implements Runnable {

    final MyInfoDetailActivity activity;
    final a_2 dialog;

    MyInfoDetailDismissRunnable( MyInfoDetailActivity activity, a_2 dialog ) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Recompute the flag first; save and notify only when edits were found, then clear it.
        activity.checkInfoChanged();
        if ( activity.infoChanged ) {
            activity.saveInfo( true );
            activity.notifyMyFragment();
            activity.infoChanged = false;
        }

        dialog.c();
    }
}
