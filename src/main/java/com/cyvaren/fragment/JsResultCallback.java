package com.cyvaren.fragment;

import com.cyvaren.callback.EmptyValueListener;

class JsResultCallback extends EmptyValueListener {
	final BaseWebViewFragment fragment;

	JsResultCallback(BaseWebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object object) {
		if (fragment.uploader == null)
			return;
		// Uploaded ids are posted on the UI thread as an iid form body. A JSON result goes to
		// jsBridge's stored JS callback.
		if (!fragment.uploader.isReturnJson()) {
			String iidString = null;
			if (object instanceof String) {
				iidString = "iid=" + object;
				fragment.activity.runOnUiThread(new PostUrlTask(this, iidString));
			}
		} else {
			if (object instanceof String) {
				String command = (String) object;
				if (fragment.jsBridge != null)
					fragment.jsBridge.invokeCallback(command);
			}
		}
	}
}
