/*
 * Keeps the picture dialog's dot indicator in step with the ViewPager by clearing the neighbours
 * of each newly selected page and then marking that page.
 */
package com.cyvaren.dialog;

import android.support.v4.view.ViewPager;

class IndicatorPageListener extends ViewPager.SimpleOnPageChangeListener {

    final ShowBigPictureDialog dialog;

    IndicatorPageListener(ShowBigPictureDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageSelected(int position) {
        // The bounds checks keep both neighbour indexes within 0 to getCount()-1. For example, on
        // page 0 of 3 only dot 1 is cleared before dot 0 is selected.
        if (position > 0) {
            dialog.indicator.deselect(position - 1);
        }
        if (position + 1 < dialog.adapter.getCount()) {
            dialog.indicator.deselect(position + 1);
        }
        dialog.indicator.select(position);
    }
}
