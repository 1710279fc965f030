/*
 * Applies a fetched page to the event list. Page 1 replaces the adapter contents and later pages
 * are appended. Then the empty text is hidden and the refresh is ended.
 */
package com.cyvaren.fragment;

import android.view.View;

import java.util.List;

class HuoDongListShowRunnable implements Runnable {
	final HuoDongListFragment fragment;
	final List items;

	HuoDongListShowRunnable(HuoDongListFragment listFragment, List items) {
		fragment = listFragment;
		this.items = items;
	}

	@Override
	public void run() {
		if (fragment.page == 1) {
			fragment.updateAdapter(items);
			fragment.emptyText.setVisibility(View.GONE);
			fragment.finishRefreshDelayed();
		} else {
			fragment.adapter.addItemAll(items);
			fragment.adapter.notifyDataSetChanged();
			fragment.emptyText.setVisibility(View.GONE);
			fragment.finishRefreshDelayed();
		}
	}
}
