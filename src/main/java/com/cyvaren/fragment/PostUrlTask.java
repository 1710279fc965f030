package com.cyvaren.fragment;

import org.apache.http.util.EncodingUtils;

class PostUrlTask implements Runnable {
	final JsResultCallback callback;
	final String body;

	PostUrlTask(JsResultCallback callback, String body) {
		this.callback = callback;
		this.body = body;
	}

	@Override
	public void run() {
		// Skips posting while the url is about:blank. Otherwise the body bytes are POSTed to the
		// current url.
		if (!callback.fragment.url.equals("about:blank")) {
			callback.fragment.webView.postUrl(callback.fragment.url, EncodingUtils
					.getBytes(body, "base64"));
		}
	}
}
