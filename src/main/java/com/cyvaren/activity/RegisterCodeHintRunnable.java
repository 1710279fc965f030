/*
 * Moves focus to the code field. When a code response is held, it also writes a hint into the
 * countdown text, formatted from the code's num value in the default locale.
 */
package com.cyvaren.activity;

import com.cyvaren.R;

import java.util.Locale;

class RegisterCodeHintRunnable implements Runnable {

    final RegisterActivity activity;

    RegisterCodeHintRunnable( RegisterActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.codeEdit.requestFocus();
        if ( activity.verifyCode != null ) {
            String errorString = String.format( Locale.getDefault(),
                    activity.getString( R.string.code_error_error ), activity.verifyCode.getNum() );
            activity.countdownText.setText( errorString );
        }
    }
}
