/*
 * Runs ScaleImageView actions on the handler's thread: code 100 animates to the minimum scale and
 * 101 redraws. Once the view is gone, or for any other code, nothing happens.
 */
package com.cyvaren.widget;

import android.os.Message;
import com.cyvaren.util.WeakHandler;

class ScaleImageHandler extends WeakHandler<ScaleImageView> {
    public ScaleImageHandler(ScaleImageView view) {
        super(view);
    }

    @Override public void handleMessage(Message msg) {
        ScaleImageView view = getReferent();
        if (view != null) {
            switch (msg.what) {
                case 100:
                    view.animateToMinScale();
                    break;
                case 101:
                    view.invalidate();
                    break;
            }
        }
    }
}
