/*
 * Abstract base that hosts a web fragment under a custom toolbar; onCreate requests the overlay
 * action bar, sets the browser layout, places the fragment in the container, then installs the
 * toolbar. Subclasses supply refreshPage and attach a listener after super.onCreate, when the
 * fragment exists.
 */
package com.cyvaren.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyvaren.R;
import com.cyvaren.callback.WebViewListener;
import com.cyvaren.fragment.BaseWebViewFragment;
import com.cyvaren.js.JsBridge;

public abstract class BaseWebViewActivity extends BaseActivity {
	
	protected WebView webView;
	
	private BaseWebViewFragment webFragment;
	private Toolbar toolbar;
	
	protected abstract void refreshPage(SwipeRefreshLayout layout, final String url);
	
	/**
	 * An existing fragment is reused and replaced into the container; otherwise a new one is
	 * created with this activity.
	 */
	private void setUpFragment() {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (webFragment != null) {
			if (webFragment.isAdded()) {
				webFragment.onDetach();
			}
			transaction.replace(R.id.container, webFragment);
		}else {
			webFragment = new BaseWebViewActivityFragment(this);
			transaction.replace(R.id.container, webFragment);
		}
		transaction.commit();
		setUpActionBar();
	}
	
	private void setUpActionBar() {
		toolbar = findViewOf(R.id.toolbar);
		setSupportActionBar(toolbar);
		
		android.support.v7.app.ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setCustomView(R.layout.abs_custom_font_layout);
			defaultInitAbView(actionBar.getCustomView());
		}
	}
	
	protected void setFragmentListener(WebViewListener listener) {
		// Does nothing while no fragment exists, so it only takes effect after setUpFragment.
		if (webFragment != null) {
			webFragment.setListener(listener);
		}
	}
	
	/** 
	 * ActionBar 
	 * */
	protected void setTitleText(CharSequence title) {
		android.support.v7.app.ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			View v = actionBar.getCustomView();
			if (v != null) {
				TextView titleTextView = findView(v, R.id.albumTitle);
				if (titleTextView != null) {
					titleTextView.setText(title);
					// Invalidates the custom view so the new title is redrawn.
					v.invalidate();
				}
			}
		}
	}
	
	protected void setTitleRes(int resId) {
		setTitleText(getString(resId));
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView, which otherwise rejects
		// the request.
		supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		setContentView(R.layout.activity_browser);
		setUpFragment();	//会  setUpActionBar
		
		if (webFragment != null) {
			webFragment.setLoadingState(true);
		}
	}
	
	public Toolbar getToolbar() {
		return toolbar;
	}
	
	public JsBridge getJsBridge() {
		// Null when no fragment has been created.
		return webFragment != null ? webFragment.getJsBridge() : null;
	}
	
	public String getCurrentUrl() {
		// Falls back to about:blank while the fragment is not attached.
		return webFragment != null && webFragment.isAdded() ? webFragment.url : "about:blank";
	}
	
}
