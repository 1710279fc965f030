/*
 * Takes an id string and posts it as iid form data to the page currently shown in the user info
 * web view, running the post on the UI thread.
 */
package com.cyvaren.activity;

import org.apache.http.util.EncodingUtils;

import com.cyvaren.callback.EmptyValueListener;

class UserInfoPostCallback extends EmptyValueListener {

	final UserInfoWebActivity activity;

	UserInfoPostCallback(UserInfoWebActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResult(Object object) {
		// Results that are not strings are ignored.
		if (object instanceof String) {
			String postData = "iid=" + object;
			String url = activity.getCurrentUrl();
			// Nothing is posted while the page is still about:blank.
			if (!url.equals("about:blank")) {
				activity.runOnUiThread(new UserInfoPostTask(activity, url, EncodingUtils.getBytes(postData, "base64")));
			}
		}
	}
}
