/*
 * Keeps the page indicator in step with the pager by selecting the new page and deselecting the
 * pages on either side.
 */
package com.cyvaren.activity;

import android.support.v4.view.ViewPager;

class WelcomePageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final WelcomeActivity activity;

	WelcomePageChangeListener(WelcomeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// The bounds checks skip a neighbor that does not exist; for example, position 0 deselects
		// only position 1.
		if (position > 0) {
			activity.indicator.deselect(position - 1);
		}
		if (position + 1 < activity.pagerAdapter.getCount()) {
			activity.indicator.deselect(position + 1);
		}
		activity.indicator.select(position);
	}
}
