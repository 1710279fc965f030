/*
 * Treats the keyboard's Done action as submit: it hides the keyboard for the phone field, starts
 * registration and consumes the event. Any other action returns false, so default handling still
 * runs.
 */
package com.cyvaren.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.cyvaren.util.UiHelper;

class RegisterEditorActionListener implements TextView.OnEditorActionListener {

    final RegisterActivity activity;

    RegisterEditorActionListener( RegisterActivity activity ) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction( TextView v, int actionId, KeyEvent event ) {
        if ( actionId == EditorInfo.IME_ACTION_DONE ) {
            UiHelper.hideKeyboard( activity.activity, activity.phoneEdit );
            activity.register();
            return true;
        }
        return false;
    }
}
