/*
 * Filters moves before SwipeRefreshLayout's own intercept sees them, so gestures that are not
 * clearly downward stay out of it. A down records the first pointer's id and starting point, and
 * each move compares its travel with that start. An up clears the pointer id.
 */
package com.cyvaren.widget;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A move reaches the superclass intercept only when the pointer went down by more than the
 * sideways distance plus 8 px. All other moves, such as a ViewPager's horizontal swipes, stay with
 * the child.
 */
public class FixViewPagerSwipeRefreshLayout extends SwipeRefreshLayout {
    private float initialX;
    private float initialY;
    private int activePointerId;

    /**
     * Returns -1 when the pointer is not in the event; callers treat -1 in either coordinate as a
     * missing pointer and decline to intercept.
     */
    private float getPointerY(MotionEvent ev, int pointerId) {
        int pointerIndex = MotionEventCompat.findPointerIndex(ev, pointerId);
        if(pointerIndex < 0) {
            return -1.0F;
        } else {
            return MotionEventCompat.getY(ev, pointerIndex);
        }
    }

    private float getPointerX(MotionEvent ev, int pointerId) {
        int pointerIndex = MotionEventCompat.findPointerIndex(ev, pointerId);
        if(pointerIndex < 0) {
            return -1.0F;
        } else {
            return MotionEventCompat.getX(ev, pointerIndex);
        }
    }

    private void init() {
    }

    public FixViewPagerSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public FixViewPagerSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean flag = false;
        int action = MotionEventCompat.getActionMasked(ev);
        switch(action) {
            case MotionEvent.ACTION_DOWN:
                // A down also reaches the superclass, so its own gesture tracking starts from the
                // same event.
                this.activePointerId = MotionEventCompat.getPointerId(ev, 0);
                float y = this.getPointerY(ev, this.activePointerId);
                float x = this.getPointerX(ev, this.activePointerId);
                if(x == -1.0F || y == -1.0F) {
                    return flag;
                }

                this.initialX = x;
                this.initialY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                y = this.getPointerY(ev, this.activePointerId);
                x = this.getPointerX(ev, this.activePointerId);
                if(y == -1.0F || x == -1.0F
                        || y - this.initialY < Math.abs(x - this.initialX) + 8.0F) {
                    return flag;
                }
                break;
            case MotionEvent.ACTION_UP:
                this.activePointerId = -1;
                break;
        }

        flag = super.onInterceptTouchEvent(ev);
        return flag;
    }
}
