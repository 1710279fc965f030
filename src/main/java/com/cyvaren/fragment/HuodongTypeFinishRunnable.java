/*
 * Ends both refresh and load-more on the category list. Shows the empty view only when the adapter
 * holds no items, and makes the ViewSwitcher display its second child.
 */
package com.cyvaren.fragment;

import android.view.View;

class HuodongTypeFinishRunnable implements Runnable {
	final HuodongTypeFragment fragment;

	HuodongTypeFinishRunnable(HuodongTypeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.refreshLayout.reset();
		fragment.refreshLayout.finishLoadMore();
		if (fragment.adapter.getItemCount() == 0) {
			fragment.emptyView.setVisibility(View.VISIBLE);
		} else {
			fragment.emptyView.setVisibility(View.GONE);
		}
		if (fragment.viewSwitcher.getDisplayedChild() != 1) {
			fragment.viewSwitcher.setDisplayedChild(1);
		}
	}
}
