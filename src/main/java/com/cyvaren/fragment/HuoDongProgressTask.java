package com.cyvaren.fragment;

class HuoDongProgressTask implements Runnable {
	final HuoDongListFragment fragment;
	final int visibility;

	HuoDongProgressTask(HuoDongListFragment fragment, int visibility) {
		this.fragment = fragment;
		this.visibility = visibility;
	}

	@Override
	public void run() {
		// The visibility change is skipped while emptyText is still null.
		if (fragment.emptyText != null)
			fragment.emptyText.setVisibility(visibility);
	}
}
