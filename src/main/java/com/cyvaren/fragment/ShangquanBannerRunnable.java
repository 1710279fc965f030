/*
 * On the UI thread, appends the banner items to the pager adapter and sizes the indicator to the
 * adapter's count. It then shows the pager and jumps to the saved currentIndex without animation
 * before updating the indicator.
 */
package com.cyvaren.fragment;

import android.view.View;

import java.util.List;

class ShangquanBannerRunnable implements Runnable {
	final ShangquanBannerCallback parent;
	final List items;

	ShangquanBannerRunnable(ShangquanBannerCallback callback,
			List items) {
		parent = callback;
		this.items = items;
	}

	@Override
	public void run() {
		parent.fragment.bannerAdapter.addItemAll(items);
		parent.fragment.bannerAdapter.notifyDataSetChanged();
		parent.fragment.indicator.setIndicatorCount(parent.fragment.bannerAdapter.getCount());
		parent.fragment.bannerPager.setVisibility(View.VISIBLE);
		parent.fragment.bannerPager.setCurrentItem(
				parent.fragment.currentIndex, false);
		parent.fragment.updateIndicator();
	}
}
