/*
 * Shows the list fragment in the basic layout under a custom action bar whose title comes from a
 * serialized search bean when it carries a non-empty title, falling back to a string resource.
 */
package com.cyvaren.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.cyvaren.R;
import com.cyvaren.bean.SearchParamsBean;
import com.cyvaren.fragment.HuoDongListFragment;

public class HuoDongListActivity extends BaseActivity {
	
	private void setUpActionBar() {
		Toolbar toolbar = findViewOf(R.id.toolbar);
		setSupportActionBar(toolbar);
		
		android.support.v7.app.ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setCustomView(R.layout.abs_custom_font_layout);
			View huodongActionBarView = actionBar.getCustomView();
			SearchParamsBean bean = (SearchParamsBean) getIntent().getSerializableExtra("serialize_bean");
			if (bean != null && !bean.title.equals("")) {
				setToolbarTitleText(huodongActionBarView, bean.title, false);
			}else {
				setToolbarTitle(huodongActionBarView, R.string.huodong_detail_subtitle, false);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basic);
		// The content view must be set first, since both the fragment container and the toolbar
		// are looked up in it; the fragment is tagged with this class's simple name.
		fragmentManager.beginTransaction().replace(R.id.container, new HuoDongListFragment(), HuoDongListActivity.class.getSimpleName()).commit();
		setUpActionBar();
	}
}
