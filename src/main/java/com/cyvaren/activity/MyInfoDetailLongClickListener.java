/*
 * A long press starts the edit action mode, with the activity as its callback, unless a mode is
 * already active. In that case it returns false so the press is not consumed.
 */
package com.cyvaren.activity;

import android.view.View;

class MyInfoDetailLongClickListener implements View.OnLongClickListener {

    final MyInfoDetailActivity activity;

    MyInfoDetailLongClickListener( MyInfoDetailActivity activity ) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick( View view ) {
        if ( activity.actionMode != null )
            return false;

        // Without a support action bar no mode starts, yet the press is still reported as handled.
        if ( !( activity.getSupportActionBar() == null ) )
            activity.actionMode = activity.activity.startSupportActionMode( activity );
        return true;
    }
}
