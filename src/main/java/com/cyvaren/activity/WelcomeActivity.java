/*
 * First-launch introduction screen. It records the app_first_enter flag and shows three welcome
 * images in a ViewPager whose page taps go to a WelcomeNextClickListener. A LinearIndicator shows
 * the current page, and a WelcomePageChangeListener handles page changes. finishWithTransition
 * closes the screen with the welcome exit animation.
 */
package com.cyvaren.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;

import com.cyvaren.R;
import com.cyvaren.adapter.WelcomePagerAdapter;
import com.cyvaren.util.PrefsUtils;
import com.cyvaren.widget.LinearIndicator;

public class WelcomeActivity extends BaseActivity {
	
	ViewPager viewPager;
	WelcomePagerAdapter pagerAdapter;
	LinearIndicator indicator;
	
	private View.OnClickListener pageClickListener = new WelcomeNextClickListener(this);
	
	public void finishWithTransition() {
		activity.finish();
		overridePendingTransition(0, R.anim.welcome_exit);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		PrefsUtils.putBoolean(activity, "app_first_enter", true);
		viewPager = findViewOf(R.id.welcomeViewpager);
		indicator = findViewOf(R.id.welcomeIndicator);
		int[] drawables = new int[]{
				R.mipmap.welcome_01,
				R.mipmap.welcome_02,
				R.mipmap.welcome_03
		};
		pagerAdapter = new WelcomePagerAdapter(activity, drawables);
		pagerAdapter.setOnClickListener(pageClickListener);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		indicator.setGravity(Gravity.CENTER_HORIZONTAL);
		// The dot count comes from the adapter, so adding an image to the array adds a dot. The
		// dot selected first matches the page set by setCurrentItem(0).
		indicator.setIndicatorCount(pagerAdapter.getCount());
		indicator.select(viewPager.getCurrentItem());
		viewPager.setOnPageChangeListener(new WelcomePageChangeListener(this));
	}
}
