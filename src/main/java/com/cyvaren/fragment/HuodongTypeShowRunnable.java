/*
 * Puts a fetched page of categories on screen. Page 1 replaces the adapter contents through
 * updateAdapter, and later pages are appended. Either way the empty view is hidden and the
 * switcher moves to its second child.
 */
package com.cyvaren.fragment;

import android.view.View;

import java.util.List;

class HuodongTypeShowRunnable implements Runnable {
	final HuodongTypeFragment fragment;
	final List items;

	HuodongTypeShowRunnable(HuodongTypeFragment fragment, List items) {
		this.fragment = fragment;
		this.items = items;
	}

	@Override
	public void run() {
		if (fragment.page == 1) {
			fragment.updateAdapter(items);
			fragment.emptyView.setVisibility(View.GONE);
			if (fragment.viewSwitcher.getDisplayedChild() != 1) {
				fragment.viewSwitcher.setDisplayedChild(1);
			}
		} else {
			fragment.adapter.addItemAll(items);
			fragment.adapter.notifyDataSetChanged();
			fragment.emptyView.setVisibility(View.GONE);
			if (fragment.viewSwitcher.getDisplayedChild() != 1) {
				fragment.viewSwitcher.setDisplayedChild(1);
			}
		}
	}
}
