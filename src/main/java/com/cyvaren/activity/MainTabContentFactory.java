/*
 * Gives every tab an empty View with zero width and height, so the TabHost's own content area
 * shows nothing and takes no space.
 */
package com.cyvaren.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

class MainTabContentFactory implements TabHost.TabContentFactory {
	
	private final MainActivity activity;
	
	MainTabContentFactory(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public View createTabContent(String tag) {
		View view = new View(activity.activity);
		view.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
		return view;
	}

}
