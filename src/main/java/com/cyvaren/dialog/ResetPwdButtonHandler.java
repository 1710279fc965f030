/*
 * Applies countdown updates to the reset dialog's code button on the handler's thread; when
 * getReferent returns null, messages are dropped.
 */
package com.cyvaren.dialog;

import android.os.Message;
import android.widget.Button;

import com.cyvaren.util.WeakHandler;

class ResetPwdButtonHandler extends WeakHandler<Button> {

    public ResetPwdButtonHandler(Button button) {
        super(button);
    }

    @Override
    public void handleMessage(Message msg) {
        Button button = getReferent();
        // A message with what 0 carries a Boolean for the enabled state, and what 1 carries the
        // button text, with null shown as empty.
        switch (msg.what) {
            case 0:
                if (button != null && msg.obj != null && msg.obj instanceof Boolean) {
                    button.setEnabled((boolean) msg.obj);
                }
                break;
            case 1:
                if (button != null) {
                    CharSequence text = (CharSequence) msg.obj;
                    button.setText(text == null ? "" : text);
                    button.invalidate();
                }
                break;
        }
    }
}
