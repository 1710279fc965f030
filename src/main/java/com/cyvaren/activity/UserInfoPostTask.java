package com.cyvaren.activity;

/**
 * Posts the uploaded ids to the page on the UI thread (web views take calls only there).
 */
class UserInfoPostTask implements Runnable {

	final UserInfoWebActivity activity;
	final String url;
	final byte[] postData;

	UserInfoPostTask(UserInfoWebActivity activity, String url, byte[] postData) {
		this.activity = activity;
		this.url = url;
		this.postData = postData;
	}

	@Override
	public void run() {
		activity.webView.postUrl(url, postData);
	}
}
