/*
 * Runnable that applies a loaded page to the topic type list: page 1 replaces the content through
 * updateAdapter, and later pages are appended to the adapter, which is then notified. In both
 * cases the empty view is hidden and the switcher moves to child 1.
 */
package com.cyvaren.fragment;

import android.view.View;

import java.util.List;

class TopicTypeUpdateTask implements Runnable {
	final TopicTypeFragment fragment;
	final List list;

	TopicTypeUpdateTask(TopicTypeFragment fragment, List list) {
		this.fragment = fragment;
		this.list = list;
	}

	@Override
	public void run() {
		// The page number is read when the task runs, not when it was created.
		if (fragment.page == 1) {
			fragment.updateAdapter(list);
			fragment.emptyView.setVisibility(View.GONE);
			if (fragment.switcher.getDisplayedChild() != 1)
				fragment.switcher.setDisplayedChild(1);
		} else {
			fragment.adapter.addItemAll(list);
			fragment.adapter.notifyDataSetChanged();
			fragment.emptyView.setVisibility(View.GONE);
			if (fragment.switcher.getDisplayedChild() != 1)
				fragment.switcher.setDisplayedChild(1);
		}
	}
}
