/*
 * The pager is its own Runnable: startAutoScroll posts it after interval, and each run advances
 * one page and posts itself again. Scrolling continues until stopAutoScroll removes it.
 */
package com.cyvaren.widget.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager that, once started, moves to the next page every interval ms, wrapping to the first.
 */
public class AutoScrollViewPager extends ViewPager implements Runnable {

    private long interval = 3000;

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void startAutoScroll() {
        // Removing any pending run first keeps repeated starts from queuing a second chain, which
        // would advance twice per interval.
        removeCallbacks(this);
        postDelayed(this, interval);
    }

    public void stopAutoScroll() {
        removeCallbacks(this);
    }

    @Override
    public void run() {
        PagerAdapter adapter = getAdapter();
        int count = adapter != null ? adapter.getCount() : 0;
        if (count > 1) {
            // With three pages, page 2 wraps to (2+1)%3 = 0. With fewer than two pages the pager
            // stays put, but the loop keeps rescheduling itself.
            setCurrentItem((getCurrentItem() + 1) % count, true);
        }
        postDelayed(this, interval);
    }
}
