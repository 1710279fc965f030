/*
 * Paints a divider strip under each attached RecyclerView child, inset from the left by insetLeft
 * and running to the right padding. It reserves no item offsets, so the strip is drawn over
 * whatever lies below the child.
 */
package com.cyvaren.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider Item
 */
public class ListDividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;
    private int dividerHeight;
    private float insetLeft;
    private boolean showLastDivider = false;
    public ListDividerItemDecoration(int dividerHeight,
                                     Drawable divider) {
        // Negative heights are clamped to 0, which draws nothing visible.
        this.dividerHeight = dividerHeight < 0 ? 0 : dividerHeight;
        this.divider = divider;
    }

    public void setInsetLeft(float insetLeft) {
        this.insetLeft = insetLeft;
    }

    public void setShowLastDivider(boolean showLastDivider){
        this.showLastDivider = showLastDivider;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = (int) (parent.getPaddingLeft() + insetLeft);
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)child.getLayoutParams();

            // bottom holds the strip's upper edge and top its lower edge; a child bottom of 400
            // with margin 0 and height 2 gives a strip from 400 to 402.
            int bottom = child.getBottom() + layoutParams.bottomMargin;
            int top = bottom + dividerHeight;
            if(divider == null){
            	continue;
            }
            // The last attached child gets a strip only when showLastDivider is set.
            if (i + 1 < childCount || showLastDivider) {
                Rect bounds = new Rect(left, bottom, right, top);
                c.save();
                c.clipRect(bounds);
                divider.setBounds(bounds);
                divider.draw(c);
                c.restore();
            }
        }
    }
}
