/*
 * Handler that changes a button it holds weakly, so callers can post messages instead of touching
 * the view. Message what 0 carries a Boolean for setEnabled, and what 1 carries a CharSequence
 * label.
 */
package com.cyvaren.activity;

import android.os.Message;
import android.widget.Button;

import com.cyvaren.util.WeakHandler;

class ButtonStateHandler extends WeakHandler<Button> {

    public ButtonStateHandler( Button object ) {
        super( object );
    }

    @Override
    public void handleMessage( Message msg ) {
        Button button = getReferent();
        switch ( msg.what ) {
            case 0:
                // A missing button or an obj that is not a Boolean leaves the button unchanged.
                if ( button == null || msg.obj == null || !( msg.obj instanceof Boolean ) )
                    break;
                button.setEnabled( ( Boolean ) msg.obj );
                break;

            case 1:
                if ( button != null ) {
                    CharSequence buttonText = ( CharSequence ) msg.obj;
                    // A null label clears the text instead of failing.
                    if ( buttonText == null )
                        buttonText = "";
                    button.setText( buttonText );
                    button.invalidate();
                }
                break;

            default:
                break;
        }
    }
}
