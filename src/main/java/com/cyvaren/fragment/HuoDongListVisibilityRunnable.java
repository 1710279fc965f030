/*
 * Shows or hides the fragment's loading view according to the flag given at construction.
 */
package com.cyvaren.fragment;

import android.view.View;

class HuoDongListVisibilityRunnable implements Runnable {
	final HuoDongListFragment fragment;
	final boolean visible;

	HuoDongListVisibilityRunnable(HuoDongListFragment listFragment, boolean visible) {
		fragment = listFragment;
		this.visible = visible;
	}

	@Override
	public void run() {
        // GONE rather than INVISIBLE, so the hidden view takes no layout space.
        fragment.loadingView.setVisibility(this.visible ? View.VISIBLE
                : View.GONE);
	}
}
