/*
 * LinearLayoutManager that sizes the RecyclerView to fit its items. It measures every adapter item
 * once per pass, adds the sizes along the orientation, and lets an EXACTLY spec override the
 * result.
 */
package com.cyvaren.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class WrapLayoutManager extends LinearLayoutManager {
    /**
     * Reused output of measureChild: index 0 holds the width and index 1 the height, margins
     * included.
     */
    private int[] childSizes = new int[2];

    public WrapLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Returning false makes RecyclerView call this class's onMeasure instead of running its
     * auto-measure layout.
     */
    @Override public boolean isAutoMeasureEnabled() {
        return false;
    }

    @Override public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int w = 0, h = 0;
        // Horizontal: widths add up and the first item's height is used. Vertical: heights add up
        // and the widest item sets the width, so items of 100x40 and 150x60 give 150 by 100.
        for (int i = 0; i < getItemCount(); i++) {
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSizes);
            if (getOrientation() == HORIZONTAL) {
                w += childSizes[0];
                h = i == 0 ? childSizes[1] : h;
            } else {
                h += childSizes[1];
                w = w < childSizes[0] ? childSizes[0] : w;
            }
        }

        // AT_MOST and UNSPECIFIED keep the summed size as is.
        switch (widthMode) {
            case View.MeasureSpec.AT_MOST:
                break;
            case View.MeasureSpec.EXACTLY:
                w = widthSize;
                break;
        }

        switch (heightMode) {
            case View.MeasureSpec.AT_MOST:
                break;
            case View.MeasureSpec.EXACTLY:
                h = heightSize;
                break;
        }

        setMeasuredDimension(w, h);
    }

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] dimensions) {
        // Each item view is taken from the recycler and measured with the padding removed from the
        // spec and its own layout size, then given back with recycleView.
        View view = recycler.getViewForPosition(position);
        if (view != null) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            view.measure(ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width),
                    ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height));
            dimensions[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            dimensions[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
            recycler.recycleView(view);
        }
    }
}
