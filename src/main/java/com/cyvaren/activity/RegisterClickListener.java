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
            case R.id.send_sms_code_button:
                // Drops the previous code before requesting a new one.
                if ( activity.verifyCode != null )
                    activity.verifyCode = null;
                activity.sendVerifyCode();
                break;

            case R.id.register_submit_button:
                activity.register();
                break;

            case R.id.goto_login_button:
                // Opens the login screen, then closes this page.
                activity.startActivity( activity.createIntentForActivity( LoginActivity.class ) );
                activity.closePage();
                break;

            case R.id.cancel_register_button:
                activity.cancelRegister();
                break;
        }
    }
}
