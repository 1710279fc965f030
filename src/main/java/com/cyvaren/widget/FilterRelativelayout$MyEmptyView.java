package com.cyvaren.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * Full-size overlay child. It reads press state, paint and color from its owning layout, so it
 * only works inside that layout.
 */
public class FilterRelativelayout$MyEmptyView extends View {

    final FilterRelativelayout parent;

    public FilterRelativelayout$MyEmptyView(FilterRelativelayout parent, Context context) {
        this(parent, context, null);
    }

    public FilterRelativelayout$MyEmptyView(FilterRelativelayout parent, Context context, AttributeSet attrs) {
        this(parent, context, attrs, 0);
    }

    public FilterRelativelayout$MyEmptyView(FilterRelativelayout parent, Context context, AttributeSet attrs, int defStyleAttr) {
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
            // Not pressed means fully transparent, so the children show through. drawPaint fills
            // the whole clip either way.
            this.parent.paint.setColor(0x00000000);
        }
        canvas.drawPaint(this.parent.paint);
    }

}
