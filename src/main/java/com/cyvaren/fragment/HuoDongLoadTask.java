/*
 * Runnable that ends a load: it resets the refresh layout, finishes load-more, clears the
 * refreshing state, and then updates the empty view.
 */
package com.cyvaren.fragment;

class HuoDongLoadTask implements Runnable {
	final HuoDongListFragment fragment;

	HuoDongLoadTask(HuoDongListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.refreshLayout.reset();
		fragment.refreshLayout.finishLoadMore();
		fragment.setRefreshing(false);
		fragment.updateEmptyView();
	}
}
