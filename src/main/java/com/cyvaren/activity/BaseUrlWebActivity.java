/*
 * Web activity that loads a fixed URL from the intent extra webview_url and finishes when that
 * extra is absent.
 */
package com.cyvaren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

/** 
 * 加载固定url 
 * */
public class BaseUrlWebActivity extends BaseWebViewActivity {
	
	/**
	 * Stays about:blank when the extra is missing or there is no intent.
	 */
	private String currentUrl = "about:blank";
	
	public String getStartUrl() {
		return currentUrl;
	}
	
	@Override
	protected void refreshPage(SwipeRefreshLayout layout, String url) {
		layout.postDelayed(new BaseUrlLoadUrlRunnable(this, url, layout), 50);
	}
	
	/**
	 * 参数检测 需要传数据  
	 */
	public void readUrlFromIntent() {
		Intent intent = activity.getIntent();
		if (intent != null) {
			if (!intent.hasExtra("webview_url")) {
				finish();
			}else {
				currentUrl = intent.getStringExtra("webview_url");
			}
		}
	}
		
	@Override
	public void onBackPressed() {
		// Back first walks the page history and only leaves the activity when there is none.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		}else {
			super.onBackPressed();
		}
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate because it reads the activity field set there.
		readUrlFromIntent();
		setFragmentListener(new BaseUrlWebViewClient(this));
	}

}
