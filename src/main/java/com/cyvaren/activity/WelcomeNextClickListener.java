/*
 * Moves the welcome pager forward one page per click, and on the last page closes the welcome
 * screen.
 */
package com.cyvaren.activity;

import android.view.View;

class WelcomeNextClickListener implements View.OnClickListener {

	final WelcomeActivity activity;

	WelcomeNextClickListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// With 3 pages, current item 2 plus 1 equals the count, so the screen closes.
		if (activity.viewPager.getCurrentItem() + 1 == activity.pagerAdapter.getCount()) {
			activity.finishWithTransition();
		}
		else {
			// move on to the next page
			activity.viewPager.arrowScroll(View.FOCUS_RIGHT);
		}
	}
}
