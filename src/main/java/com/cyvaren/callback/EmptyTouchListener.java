/*
 * No-op TouchListener whose down, move and up handlers do nothing, so subclasses override only the
 * events they use.
 */
package com.cyvaren.callback;

import android.view.MotionEvent;

public class EmptyTouchListener implements TouchListener {
    @Override
    public void onTouchDown(MotionEvent event) {

    }

    @Override
    public void onTouchMove(MotionEvent event) {

    }

    @Override
    public void onTouchUp(MotionEvent event) {

    }
}
