/*
 * Main screen with a FragmentTabHost holding one fragment per tab, plus handling for URLs arriving
 * by intent. currentTab is shared: handleIntentUrl may set it, a saved bundle may overwrite it,
 * setupTabs applies it, onActivityResult uses it to find the active fragment, and
 * onSaveInstanceState refreshes it from the host. handleIntentUrl also opens the welcome screen on
 * first run and passes other URLs to UrlRouter. Leaving the app takes two back presses within five
 * seconds.
 */
package com.cyvaren.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.cyvaren.R;
import com.cyvaren.dialog2.UmengPushManager;
import com.cyvaren.fragment.HuodongTypeFragment;
import com.cyvaren.fragment.MyFragment;
import com.cyvaren.fragment.ShangquanFragment;
import com.cyvaren.fragment.TopicTypeFragment;
import com.cyvaren.util.Constants;
import com.cyvaren.util.PrefsUtils;
import com.cyvaren.util.UiHelper;
import com.cyvaren.util.UrlRouter;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

	FragmentTabHost tabHost;
	TabWidget tabWidget;
	private String[] tabTitles;
	private UmengPushManager pushManager;
	private int tabWidth;
	private int currentTab = 0;
	private TabHost.OnTabChangeListener tabChangeListener = new MainTabChangeListener(this);
	private long lastBackPressTime = 0L;

	/**
	 * StateListDrawable uses the first state set that matches, so the empty set, which matches
	 * anything, is added last as the fallback.
	 */
	private Drawable createTabIcon(int normalIconResId, int checkedIconResId) {
		StateListDrawable stl = new StateListDrawable();
		stl.addState(new int[] { android.R.attr.state_selected },
				getResources().getDrawable(checkedIconResId));
		stl.addState(new int[] { android.R.attr.state_pressed },
				getResources().getDrawable(checkedIconResId));
		stl.addState(new int[] {}, getResources().getDrawable(normalIconResId));
		return stl;
	}

	@SuppressLint("InflateParams")
	private View createTabView(int[] iconIds) {
		// Inflated without a parent, so the layout params are set explicitly: an equal share of
		// the width and full height.
		ImageView tabView = (ImageView) LayoutInflater.from(activity).inflate(
				R.layout.tab_view, null, false);
		tabView.setLayoutParams(new LinearLayout.LayoutParams(tabWidth,
				LinearLayout.LayoutParams.MATCH_PARENT));
		tabView.setImageDrawable(createTabIcon(iconIds[0], iconIds[1]));
		return tabView;
	}

	private TabHost.TabSpec createTabSpec(int i, List<int[]> drawableIds) {
		// The "tab"+i tag is what onActivityResult uses to find the fragment of the current tab.
		TabHost.TabSpec spec = tabHost.newTabSpec("tab" + i);
		spec.setIndicator(createTabView(drawableIds.get(i))).setContent(
				new MainTabContentFactory(this));
		return spec;
	}

	private void handleIntentUrl() {
		showWelcomeIfFirstRun();
		Uri uri = getIntent().getData();
		if (uri != null) {
			String urlString = uri.toString();
			if (urlString != null && !urlString.equals("")) {
				// During onCreate tabHost is still null, so only currentTab=3 is stored and
				// setupTabs applies it. On a new intent the tab is switched and routing is
				// skipped; if tab 3 is already shown, the URL goes to UrlRouter instead.
				if (urlString.equals(Constants.userCenterScheme)) {
					currentTab = 3;
					if (tabHost != null && tabHost.getCurrentTab() != currentTab) {
						tabHost.setCurrentTab(currentTab);
						return;
					}
				}
				UrlRouter.handleUrl((BaseActivity) activity, urlString);
			}
		}
	}

	private void showWelcomeIfFirstRun() {
		// The welcome screen opens every time this runs until the "app_first_enter" flag reads
		// true.
		boolean welcomeShown = PrefsUtils.getBoolean(activity, "app_first_enter");
		if (!welcomeShown) {
			startActivityWithTransition(createIntentForActivity(WelcomeActivity.class));
		}
	}

	private void setupTabs() {
		tabHost = (FragmentTabHost) findViewById(R.id.tab_host);
		tabHost.setup(activity, getSupportFragmentManager(), R.id.tab_content);
		tabTitles = getResources().getStringArray(R.array.main_tab_text);
		// For example, a screen 1080 px wide with four titles gives each tab 270 px.
		tabWidth = getResources().getDisplayMetrics().widthPixels / tabTitles.length;
		List<int[]> tabDrawables = new ArrayList<>();
		tabDrawables.add(new int[] { R.drawable.ic_tab_shangquan_normal,
				R.drawable.ic_tab_shangquan_checked });
		tabDrawables.add(new int[] { R.drawable.ic_tab_duihuan_normal,
				R.drawable.ic_tab_duihuan_checked });
		tabDrawables.add(new int[] { R.drawable.ic_tab_message_normal,
				R.drawable.ic_tab_message_checked });
		tabDrawables.add(new int[] { R.drawable.ic_tab_my_normal,
				R.drawable.ic_tab_my_checked });
		List<Class<? extends Fragment>> fragments = buildFragmentList();

		// The loop is bounded by the title array, so the array can hold no more than the four
		// entries in tabDrawables and fragments without an out-of-range get.
		for (int i = 0; i < tabTitles.length; i++) {
			tabHost.addTab(createTabSpec(i, tabDrawables), fragments.get(i), null);
		}
		tabHost.setCurrentTab(currentTab);
		tabWidget = tabHost.getTabWidget();
		tabHost.setOnTabChangedListener(tabChangeListener);
	}

	private List<Class<? extends Fragment>> buildFragmentList() {
		List<Class<? extends Fragment>> fragments = new ArrayList<>();
		fragments.add(ShangquanFragment.class);
		fragments.add(HuodongTypeFragment.class);
		fragments.add(TopicTypeFragment.class);
		fragments.add(MyFragment.class);
		return fragments;
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0,
				R.anim.slide_out_right);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Fragment fragment = fragmentManager.findFragmentByTag("tab" + currentTab);
		if (fragment != null) {
			// The support library puts a fragment's index in the upper 16 bits of requestCode;
			// masking restores the code the fragment used, e.g. 0x10005 becomes 5. Only the
			// current tab's fragment gets the result.
			fragment.onActivityResult(requestCode & 0xFFFF, resultCode, data);
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// The first press, or any press more than 5000 ms after the last toast, only shows the
		// toast and records the time; a second press within that window exits.
		if (System.currentTimeMillis() - lastBackPressTime > 5000L) {
			UiHelper.showToastAtBottomById(activity, R.string.press_again_to_exit, false);
			lastBackPressTime = System.currentTimeMillis();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleIntentUrl();
		pushManager = UmengPushManager.getInstance(activity);
		pushManager.register();
		setContentView(R.layout.activity_main);
		// A restored index replaces any tab chosen by handleIntentUrl just above.
		if (savedInstanceState != null) {
			currentTab = savedInstanceState.getInt("tabIndex", 0);
		}
		setupTabs();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		handleIntentUrl();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Reads the live tab before saving, because currentTab is not updated here on tab changes.
		currentTab = tabHost.getCurrentTab();
		outState.putInt("tabIndex", currentTab);
	}

}
