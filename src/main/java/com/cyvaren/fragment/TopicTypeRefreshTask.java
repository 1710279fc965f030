/*
 * Runnable that ends a refresh of the topic type list: it resets the header and footer, shows the
 * empty view only when the adapter has no items, and switches the switcher to child 1 if it is not
 * already showing.
 */
package com.cyvaren.fragment;

import android.view.View;

class TopicTypeRefreshTask implements Runnable {
	final TopicTypeFragment fragment;

	TopicTypeRefreshTask(TopicTypeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.refreshList.resetHeader();
		fragment.refreshList.resetFooter();
		if (fragment.adapter.getCount() == 0) {
			fragment.emptyView.setVisibility(View.VISIBLE);
		} else {
			fragment.emptyView.setVisibility(View.GONE);
		}
		if (fragment.switcher.getDisplayedChild() != 1)
			fragment.switcher.setDisplayedChild(1);
	}
}
