/*
 * On each tab change, attaches a new MainTabClickListener to the selected tab's view, carrying its
 * index and tag so that a repeated tap on that same tab can be handled.
 */
package com.cyvaren.activity;

import android.view.View;
import android.widget.TabHost;

class MainTabChangeListener implements TabHost.OnTabChangeListener {
	
	final MainActivity activity;
	
	MainTabChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(String tabId) {
		final int currentTab = activity.tabHost.getCurrentTab();
		View tabView = activity.tabWidget.getChildTabViewAt(currentTab);
		if (tabView != null) {
			tabView.setOnClickListener(new MainTabClickListener(this, currentTab, tabId));
		}
	}

}
