package com.cyvaren.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cyvaren.R;
import com.cyvaren.activity.BaseActivity;
import com.cyvaren.activity.UserInfoWebActivity;
import com.cyvaren.callback.WebViewListener;
import com.cyvaren.dialog2.ImageUploader;
import com.cyvaren.js.JsBridge;
import com.cyvaren.widget.ScollerWebView;

import java.io.File;

/**
 * A web page with pull-to-refresh and the JsBridge. The host's intent gives the page
 * (webview_url), optional POST data for the first load (weburl_extdata) and whether pulling
 * reloads (webview_refresh). Links go to the listener; JS alerts and confirms show as app dialogs.
 */
public class BaseWebViewFragment extends BaseFragment {

	public String url = "about:blank";
	protected WebView webView;
	protected SwipeRefreshLayout refreshLayout;
	protected JsBridge jsBridge;
	WebViewListener listener;
	ImageUploader uploader;
	/** Below this progress the empty view covers the page. */
	int progressThreshold = 50;
	View emptyView;
	boolean initialized, actionBarShown, actionBarHidden;
	private String postData;
	private boolean refreshEnabled = true;
	private boolean loading;

	public BaseWebViewFragment() {
	}

	public void setListener(WebViewListener listener) {
		this.listener = listener;
	}

	public JsBridge getJsBridge() {
		return jsBridge;
	}

	/**
	 * Shows or hides the refresh indicator, also before the views exist.
	 */
	public void setLoadingState(boolean loading) {
		this.loading = loading;
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(loading);
		}
	}

	/**
	 * Loads the page again; subclasses decide how.
	 */
	public void reloadPage() {
		webView.loadUrl(url);
		refreshLayout.setRefreshing(false);
	}

	protected void bindViews(View view) {
		refreshLayout = findView(view, R.id.refreshLayout);
		emptyView = findView(view, R.id.empty_view);
		ScollerWebView scollerWebView = findView(view, R.id.web_view);
		webView = scollerWebView;
		refreshLayout.setOnRefreshListener(new RefreshCallback(this));
		refreshLayout.setEnabled(refreshEnabled);
		refreshLayout.setRefreshing(loading);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// Images load once the page is complete (WebProgressChromeClient).
		settings.setLoadsImagesAutomatically(false);
		webView.setWebViewClient(new CustomWebViewClient(this));
		webView.setWebChromeClient(new WebProgressChromeClient(this));
		webView.addJavascriptInterface(jsBridge.setWebView(webView), "JsBridge");
		scollerWebView.setScrollListener(new WebViewScrollListener(this));
		webView.setOnTouchListener(new WebViewTouchListener(this));
		initialized = true;
	}

	void setBackgroundAlpha(WebView view, int progress) {
		view.setAlpha(progress / 100f);
	}

	void hideActionBar() {
		((BaseActivity) activity).hideActionBar();
	}

	void showActionBar() {
		((BaseActivity) activity).showActionBar();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = activity.getIntent();
		if (intent != null && intent.hasExtra("webview_url")) {
			url = intent.getStringExtra("webview_url");
			postData = intent.getStringExtra("weburl_extdata");
			refreshEnabled = intent.getBooleanExtra("webview_refresh", true);
		}
		jsBridge = new JsBridge(this);
		uploader = new ImageUploader(new JsResultCallback(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_base_webview, container, false);
		bindViews(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (postData != null) {
			webView.postUrl(url, postData.getBytes());
			refreshLayout.setRefreshing(false);
		} else {
			reloadPage();
		}
	}

	/**
	 * Picture requests of the JsBridge: the picker crops the picked image (request 4), then the
	 * crop is uploaded and JsResultCallback hands the ids to the page. UserInfoWebActivity does
	 * this itself.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (activity instanceof UserInfoWebActivity) return;
		jsBridge.getImagePicker().onPickerResult(requestCode, resultCode, data);
		if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
			uploader.upload(new File[]{new File(jsBridge.getCropUri().getPath())});
		}
	}
}
