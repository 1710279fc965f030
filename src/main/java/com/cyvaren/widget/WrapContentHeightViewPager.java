/*
 * ViewPager whose height follows its first child instead of the parent's full limit.
 */
package com.cyvaren.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class WrapContentHeightViewPager extends ViewPager {
    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Maps the parent's height spec to a final height: EXACTLY keeps the given size, UNSPECIFIED
     * uses the child's height, and AT_MOST caps it. With AT_MOST 500, a 320 child gives 320 and a
     * 600 child gives 500; with no child the result is 0.
     */
    private int resolveHeight(int heightMeasureSpec, View view) {
        int result = 0;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        switch (heightMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                result = view != null ? view.getMeasuredHeight() : 0;
                if (heightMode == MeasureSpec.AT_MOST) result = Math.min(result, heightSize);
                break;
            case MeasureSpec.EXACTLY:
                result = heightSize;
                break;
        }
        return result;
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View view = getChildAt(0);
        // The child is measured again with the pager's own specs, so its measured height is
        // current before resolveHeight reads it.
        if (view != null) view.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), resolveHeight(heightMeasureSpec, view));
    }
}
