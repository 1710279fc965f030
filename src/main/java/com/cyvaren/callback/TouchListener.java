/*
 * Callback for touch down, move and up events, each given the MotionEvent.
 */
package com.cyvaren.callback;

import android.view.MotionEvent;

public interface TouchListener {
    void onTouchDown(MotionEvent event);

    void onTouchMove(MotionEvent event);

    void onTouchUp(MotionEvent event);
}
