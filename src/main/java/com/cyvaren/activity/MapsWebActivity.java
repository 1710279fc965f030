/*
 * Web-view screen that closes itself when launched without a "webview_url" extra, reloads pages
 * after a 50 ms delay on the refresh layout, and opens other screens sliding in from the bottom.
 */
package com.cyvaren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.cyvaren.R;

public class MapsWebActivity extends BaseWebViewActivity {

	@Override
	protected void refreshPage(SwipeRefreshLayout refreshLayout, String url) {
		refreshLayout.postDelayed(new MapsLoadUrlRunnable(this, url,
				refreshLayout), 50L);
	}

	public void finishIfNoUrl() {
		Intent data = activity.getIntent();
		// A null intent does not close the screen.
		if (data != null && !data.hasExtra("webview_url")) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finishIfNoUrl();
		setFragmentListener(new MapsWebListener(this));
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(R.anim.slide_in_bottom_fast, R.anim.hold);
	}

}
