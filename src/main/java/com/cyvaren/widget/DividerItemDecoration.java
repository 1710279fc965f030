/*
 * Draws a drawable divider between RecyclerView items and reserves room for it. getItemOffsets
 * opens a gap above each item, or to its left in a horizontal staggered grid, except at the first
 * adapter position. onDrawOver paints the divider into that gap for the attached children.
 * Orientation comes from a StaggeredGridLayoutManager; any other layout manager is treated as
 * vertical. A null drawable turns off both the gap and the drawing.
 */
package com.cyvaren.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private boolean drawFirst;
    private boolean drawLast;

    public DividerItemDecoration(Drawable divider) {
        this.divider = divider;
    }

    private int getOrientation(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
            return manager.getOrientation();
        } else {
            return StaggeredGridLayoutManager.VERTICAL;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (this.divider == null) {
            return;
        }

        //first item will not show divider.
        if (parent.getChildAdapterPosition(view) < 1) {
            return;
        }
        int orientation = getOrientation(parent);
        if (orientation == StaggeredGridLayoutManager.VERTICAL) {
            outRect.top = this.divider.getIntrinsicHeight();
        } else {
            outRect.left = this.divider.getIntrinsicWidth();
        }

    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (this.divider == null) {
            super.onDrawOver(c, parent, state);
            return;
        }

        int top = 0;
        int left = 0;
        int right = 0;
        int bottom = 0;
        int dividerSize;
        int orientation = getOrientation(parent);
        int childCount = parent.getChildCount();

        if (orientation == StaggeredGridLayoutManager.VERTICAL) {
            dividerSize = this.divider.getIntrinsicHeight();
            // In vertical mode the left and right edges come from the padding and only top and
            // bottom change per child; horizontal mode is the reverse.
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
        } else {
            dividerSize = this.divider.getIntrinsicWidth();
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
        }

        // The loop counts attached children in view order, not adapter positions.
        int begin = drawFirst ? 0 : 1;
        for (int i = begin; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider fills the gap that getItemOffsets reserved just before the child.
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // Example: child top 200, top margin 0 and divider height 2 give bounds from 198
                // to 200, the gap reserved in getItemOffsets.
                top = child.getTop() - lp.topMargin - dividerSize;
                bottom = top + dividerSize;
            } else {
                left = child.getLeft() - lp.leftMargin - dividerSize;
                right = left + dividerSize;
            }

            this.divider.setBounds(left, top, right, bottom);
            this.divider.draw(c);
        }

        // Closing divider after the last attached child, starting at its bottom or right edge plus
        // margin; no offset is reserved for it.
        if (drawLast && childCount > 0) {
            View child = parent.getChildAt(childCount - 1);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();

            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                top = child.getBottom() + lp.bottomMargin;
                bottom = top + dividerSize;
            } else {
                left = child.getRight() + lp.rightMargin;
                right = left + dividerSize;
            }

            this.divider.setBounds(left, top, right, bottom);
            this.divider.draw(c);
        }
    }

}
