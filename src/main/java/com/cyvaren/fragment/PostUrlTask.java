package com.cyvaren.fragment;

import org.apache.http.util.EncodingUtils;

class PostUrlTask implements Runnable {
	final JsResultCallback callback;
	final String script;

	PostUrlTask(JsResultCallback callback, String script) {
		this.callback = callback;
		this.script = script;
	}

	@Override
	public void run() {
		// Skips posting while the url is about:blank. Otherwise the script bytes are POSTed to the
		// current url.
		if (!callback.fragment.url.equals("about:blank")) {
			callback.fragment.webView.postUrl(callback.fragment.url, EncodingUtils
					.getBytes(script, "base64"));
		}
	}
}
