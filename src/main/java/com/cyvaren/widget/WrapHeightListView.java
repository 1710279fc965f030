/*
 * ListView whose height is the sum of its attached rows plus vertical padding.
 */
package com.cyvaren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class WrapHeightListView extends ListView {
    @SuppressWarnings("unused")
    public WrapHeightListView(Context context) {
        super(context);
    }

    @SuppressWarnings("unused")
    public WrapHeightListView(Context context, AttributeSet atts) {
        super(context, atts);
    }

    @SuppressWarnings("unused")
    public WrapHeightListView(Context context, AttributeSet atts, int compDefStyle) {
        super(context, atts, compDefStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rows are measured with no height limit, so each reports its full height; only rows
        // already attached count, not every adapter item.
        int expandSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        int itemHeight;
        View item;
        for (int i = 0; i < getChildCount(); i++) {
            item = getChildAt(i);
            item.measure(widthMeasureSpec, expandSpec);
            itemHeight = item.getMeasuredHeight();
            if (itemHeight > 0) totalHeight += itemHeight;
        }
        // Example: three rows of 48 px with padding 8 and 8 give an EXACTLY spec of 160. With no
        // rows yet, as on a first pass, the parent's spec is used unchanged.
        if (totalHeight > 0) {
            totalHeight += getPaddingTop() + getPaddingBottom();
            int mostSpec = MeasureSpec.makeMeasureSpec(totalHeight, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, mostSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
