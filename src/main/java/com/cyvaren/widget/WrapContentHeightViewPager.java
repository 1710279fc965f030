package com.cyvaren.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager whose height follows its first child instead of filling the parent.
 */
public class WrapContentHeightViewPager extends ViewPager {
    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * EXACTLY keeps the spec size. AT_MOST caps the child height, so a child of 800 under AT_MOST
     * 500 gives 500. With no child the height is 0 unless the spec is EXACTLY.
     */
    private int resolveHeight(int HeightMeasureSpec, View view) {
        int result = 0;
        int HeightMode = MeasureSpec.getMode(HeightMeasureSpec);
        int HeightSize = MeasureSpec.getSize(HeightMeasureSpec);

        switch (HeightMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                result = view != null ? view.getMeasuredHeight() : 0;
                if (HeightMode == MeasureSpec.AT_MOST) result = Math.min(result, HeightSize);
                break;
            case MeasureSpec.EXACTLY:
                result = HeightSize;
                break;
        }
        return result;
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Super runs first so getMeasuredWidth() below holds the pager's own width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the child at index 0 sets the height; other pages do not affect it.
        View view = getChildAt(0);
        if (view != null) view.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), resolveHeight(heightMeasureSpec, view));
    }
}
