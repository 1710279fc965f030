/*
 * Shows the user's personal page in a WebView. configureWebView POSTs the stored LoginBean's uid
 * and pwd, or loads about:blank when no user is logged in. onViewCreated runs configureWebView
 * once per view, tracked by a Boolean tag on that view. reloadPage posts MyInfoRefreshRunnable on
 * refreshLayout, and a result with request code 1502 triggers it.
 */
package com.cyvaren.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyvaren.R;
import com.cyvaren.bean.LoginBean;

import org.apache.http.util.EncodingUtils;

public class MyInfoWebviewFragment extends BaseWebViewFragment {
	
	
	final void configureWebView() {
		LoginBean bean = getLoginBean();
		if (bean != null && bean.isLogin()) {
			// Builds the form body as "uid=…&pwd=…" without URL encoding the values.
			String params = "uid=" + getLoginBean().getUid() + "&pwd="
					+ bean.getPwd();
			url = "https://shop.shopguide.example/personal.php";
			webView.postUrl(url, EncodingUtils.getBytes(params, "base64"));
		} else {
			webView.loadUrl("about:blank");
		}
	}

	final void onPageNotFound() {
		logout();
	}
	

	@Override
	public void reloadPage() {
		if (refreshLayout != null) {
			// A 0 ms postDelayed still queues the runnable behind work already pending on the
			// view's thread; nothing happens before refreshLayout exists.
			refreshLayout.postDelayed(new MyInfoRefreshRunnable(this), 0);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1502) {
			reloadPage();
		}
	}
	

	@SuppressLint("CommitTransaction")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListener(new MyInfoWebViewListener(this));
		if (jsBridge != null) {
			ImagePicker imagePicker = jsBridge.getImagePicker();
			if (imagePicker != null) {
				// Limits picked images to 300 by 300.
				imagePicker.setOutputWidth(300);
				imagePicker.setOutputHeight(300);
			}
		}
	}

	
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The R.id.webview tag records that the view is configured: null or false means configure
		// now and set the tag to true, while true skips configuration.
		Object viewTag = view.getTag(R.id.webview);
		if (viewTag == null) {
			configureWebView();
			view.setTag(R.id.webview, true);
		} else {
			if (!((Boolean) viewTag)) {
				configureWebView();
				view.setTag(R.id.webview, true);
			}
		}
	}
	
	
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		// Replaces the default transition of every activity started for a result from here.
		activity.overridePendingTransition(R.anim.activity_begin_enter, R.anim.activity_zoom_exit);
	}
	
}
