/*
 * Click router for the registration form. It asks for a fresh verification code, submits
 * registration, opens the user agreement web page or cancels. Switching to login starts the login
 * screen and finishes this one, so it does not stay behind.
 */
package com.cyvaren.activity;

import android.view.View;

import com.cyvaren.R;

class RegisterClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterClickListener( RegisterActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v ) {
        switch ( v.getId() ) {
            case R.id.verify_code_get_btn:
                // Only a successful code response stores a new code, so clearing the old one first
                // means a failed request leaves no code set.
                if ( activity.verifyCode != null )
                    activity.verifyCode = null;
                activity.sendVerifyCode();
                break;

            case R.id.submit:
                activity.register();
                break;

            case R.id.login_link:
                activity.startActivity( activity.createIntentForActivity( LoginActivity.class ) );
                activity.finish();
                break;

            case R.id.protocol:
            case R.id.agreement_link:
                // Both open the user agreement page.
                activity.startActivity( activity.createIntentForActivity( BaseUrlWebActivity.class )
                        .putExtra( "webview_url", "http://shop.appsite.example/xieyi.php" )
                        .putExtra( "webview_refresh", false ) );
                break;

            case R.id.cancel_register_button:
                activity.finish();
                break;
        }
    }
}
