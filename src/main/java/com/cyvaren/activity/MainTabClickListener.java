/*
 * Handles a tap on a tab view. A tab that is not current becomes selected, while tapping the
 * already selected tab at index 3 asks its MyFragment, found by tag, to update its login state.
 */
package com.cyvaren.activity;

import android.view.View;

import com.cyvaren.fragment.MyFragment;

class MainTabClickListener implements View.OnClickListener {
	
	private final MainTabChangeListener listener;
	private final int tabIndex;
	private final String tabTag;
	
	MainTabClickListener(MainTabChangeListener listener, int tabIndex, String tabTag) {
		this.listener = listener;
		this.tabIndex = tabIndex;
		this.tabTag = tabTag;
	}
	
	@Override
	public void onClick(View v) {
		if (listener.activity.tabHost.getCurrentTab() != tabIndex) {
			listener.activity.tabHost.setCurrentTab(tabIndex);
		} else {
			if (tabIndex == 3) {
				MyFragment fragment = (MyFragment) listener.activity.fragmentManager.findFragmentByTag(tabTag);
				// The refresh is skipped when the fragment is missing or detached.
				if (fragment != null && !fragment.isDetached()) {
					fragment.updateLoginState();
				}
			}
		}
	}

}
