package com.cyvaren.fragment;

import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;

class WebViewTouchListener implements View.OnTouchListener {
	final BaseWebViewFragment fragment;

	WebViewTouchListener(BaseWebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Down, move and up all show the action bar while the page sits at the top. Returning false
		// leaves the event for the WebView.
		switch (MotionEventCompat.getActionMasked(event)) {
		case MotionEvent.ACTION_DOWN:
			if (fragment.initialized && fragment.webView.getScrollY() == 0)
				fragment.showActionBar();
			break;
		case MotionEvent.ACTION_MOVE:
			if (fragment.initialized && fragment.webView.getScrollY() == 0)
				fragment.showActionBar();
			break;
		case MotionEvent.ACTION_UP:
			if (fragment.initialized && fragment.webView.getScrollY() == 0)
				fragment.showActionBar();
		}
		return false;
	}
}
