/*
 * Keeps the banner indicator in step with the pager by selecting the new page and deselecting its
 * neighbours.
 */
package com.cyvaren.fragment;

import android.support.v4.view.ViewPager;

class ShangquanPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final ShangquanFragment fragment;

	ShangquanPageChangeListener(ShangquanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
		fragment.currentIndex = position;
		int count = fragment.bannerAdapter.getCount();

		// For example, position 2 of 5 deselects dot 3, selects dot 2, then deselects dot 1. The
		// last page has no next dot to clear.
		if ((position + 1) < count) {
			fragment.indicator.deselect(position + 1);
			fragment.indicator.select(position);
		} else if ((position + 1) == count) {
			fragment.indicator.select(position);
		}
		if (position > 0) {
			fragment.indicator.deselect(position - 1);
		}
	}
}
