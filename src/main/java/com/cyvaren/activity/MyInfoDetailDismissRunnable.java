/*
 * Ends an edit action mode. It rechecks for changes, and only if something changed does it save
 * with the true flag, notify the fragment and clear the flag, before finishing the mode.
 */
package com.cyvaren.activity;

import android.support.v7.view.ActionMode;

class MyInfoDetailDismissRunnable implements Runnable {

    final MyInfoDetailActivity activity;
    final ActionMode mode;

    MyInfoDetailDismissRunnable( MyInfoDetailActivity activity, ActionMode mode ) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        activity.checkInfoChanged();
        if ( activity.infoChanged ) {
            activity.saveInfo( true );
            activity.notifyMyFragment();
            activity.infoChanged = false;
        }

        mode.finish();
    }
}
