/*
 * Runnable that does the same layout reset, load-more finish and refreshing-state clear as the
 * load task, but leaves the empty view alone.
 */
package com.cyvaren.fragment;

class HuoDongRefreshTask implements Runnable {
	final HuoDongListFragment fragment;

	HuoDongRefreshTask(HuoDongListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.refreshLayout.reset();
		fragment.refreshLayout.finishLoadMore();
		fragment.setRefreshing(false);
	}
}
