/*
 * Click router for the login prompt screen. A tap on the empty area closes it, and the register
 * and login buttons open their screens. Views with other ids are ignored.
 */
package com.cyvaren.activity;

import android.view.View;

import com.cyvaren.R;

class PleaseLoginClickListener implements View.OnClickListener {

    final PleaseLoginOrRegisterActivity activity;

    PleaseLoginClickListener( PleaseLoginOrRegisterActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v ) {
        switch ( v.getId() ) {
            case R.id.empty_view:
                activity.finish();
                break;
            case R.id.register:
                activity.openRegister();
                break;
            case R.id.login:
                activity.openLogin();
                break;
        }
    }
}
