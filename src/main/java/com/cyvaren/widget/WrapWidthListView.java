/*
 * ListView whose width is its widest attached row plus horizontal padding.
 */
package com.cyvaren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class WrapWidthListView extends ListView {
    @SuppressWarnings("unused")
    public WrapWidthListView(Context context) {
        super(context);
    }

    @SuppressWarnings("unused")
    public WrapWidthListView(Context context, AttributeSet atts) {
        super(context, atts);
    }

    @SuppressWarnings("unused")
    public WrapWidthListView(Context context, AttributeSet atts, int compDefStyle) {
        super(context, atts, compDefStyle);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rows are measured with unlimited width, so each reports its natural width; rows not yet
        // attached do not count.
        int expandSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int maxWidth = 0;
        int childWidth;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(expandSpec, heightMeasureSpec);
            childWidth = child.getMeasuredWidth();
            if (childWidth > maxWidth) maxWidth = childWidth;
        }
        // Example: rows of 120, 200 and 90 px with padding 10 and 10 give an EXACTLY width of 220.
        // With no rows, the width is just the padding.
        int mostSpec = MeasureSpec.makeMeasureSpec(maxWidth + getPaddingLeft() + getPaddingRight(),
                MeasureSpec.EXACTLY);
        super.onMeasure(mostSpec, heightMeasureSpec);
    }
}
