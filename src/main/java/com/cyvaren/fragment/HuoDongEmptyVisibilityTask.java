/*
 * Runnable that applies a stored visibility value to the list fragment's empty text, and does
 * nothing while that view is null.
 */
package com.cyvaren.fragment;

class HuoDongEmptyVisibilityTask implements Runnable {
	final HuoDongListFragment fragment;
	final int visibility;

	HuoDongEmptyVisibilityTask(HuoDongListFragment fragment, int visibility) {
		this.fragment = fragment;
		this.visibility = visibility;
	}

	@Override
	public void run() {
		if (fragment.emptyText != null)
			fragment.emptyText.setVisibility(visibility);
	}
}
