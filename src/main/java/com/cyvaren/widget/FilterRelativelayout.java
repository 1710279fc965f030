/*
 * Gives a RelativeLayout a pressed highlight drawn on top of its children. A full-size overlay
 * child is added after the others so it draws above them. When it draws, it fills itself with the
 * pressed color while the shared pressed flag is set and with transparent otherwise. Touch
 * handling sets or clears that flag and invalidates, and the layout's onDraw then invalidates the
 * overlay so it picks up the new state. The overlay reads the layout's flag, paint and color
 * through its parent field.
 */
package com.cyvaren.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class FilterRelativelayout extends RelativeLayout {

    private MyEmptyView emptyView;

    private RectF bounds;

    boolean pressed = false;
    Paint paint;

    int pressedColor;

    public FilterRelativelayout(Context context) {
        this(context, null);
    }

    public FilterRelativelayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterRelativelayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FilterRelativelayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // ViewGroups skip onDraw by default; without this call the overlay would not be
        // invalidated from onDraw.
        setWillNotDraw(false);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setStyle(Paint.Style.FILL);

        emptyView = new MyEmptyView(this, getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        emptyView.setLayoutParams(params);
        // Default highlight is an ARGB color with alpha 0x7F, so the gray lets about half of the
        // content show through.
        setPressedColor(0x7FCCCCCC);
    }

    private RectF getBounds() {
        if (bounds == null) {
            bounds = new RectF(getLeft(), getTop(), getRight(), getBottom());
        } else {
            bounds.set(getLeft(), getTop(), getRight(), getBottom());
        }
        return bounds;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = MotionEventCompat.getActionMasked(event);
        switch (action) {
            // The press is set and cleared in dispatch, which sees every touch, so the overlay
            // shows and clears even when a child consumes the gesture.
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                invalidate();
                break;
        }
        return super.dispatchTouchEvent(event);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (emptyView != null) {
            emptyView.invalidate();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A layout made in code is never inflated, so its overlay is added here, above the
        // children it was given.
        if (emptyView.getParent() == null) {
            addView(emptyView);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after the inflated children so it sits on top; onAttachedToWindow then finds it
        // already has a parent and does not add it a second time.
        addView(emptyView);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Also clears the press when the event reaches this layout's own touch handling.
        int action = MotionEventCompat.getActionMasked(event);
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                invalidate();
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setPressedColor(int pressedColor) {
        this.pressedColor = pressedColor;
    }

    /**
     * Overlay child with no state of its own; it reads pressed, paint and pressedColor from the
     * layout that created it.
     */
    static class MyEmptyView extends View {

        final FilterRelativelayout parent;

        MyEmptyView(FilterRelativelayout parent, Context context) {
            this(parent, context, null);
        }

        MyEmptyView(FilterRelativelayout parent, Context context, AttributeSet attrs) {
            this(parent, context, attrs, 0);
        }

        MyEmptyView(FilterRelativelayout parent, Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            this.parent = parent;
            init();
        }

        private void init() {
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (parent.pressed) {
                this.parent.paint.setColor(this.parent.pressedColor);
            } else {
                this.parent.paint.setColor(Color.TRANSPARENT);
            }
            // drawPaint fills the whole clip, so with its MATCH_PARENT params the overlay covers
            // the layout's full area.
            canvas.drawPaint(this.parent.paint);
        }
    }
}
