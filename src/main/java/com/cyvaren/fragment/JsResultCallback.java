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
		// With an inactive uploader, the string is posted on the UI thread as an iid form body.
		// With an active uploader, it goes to jsBridge as a command.
		if (!fragment.uploader.isActive()) {
			String iidString = null;
			if (object instanceof String) {
				iidString = "iid=" + object;
				fragment.activity.runOnUiThread(new PostUrlTask(this, iidString));
			}
		} else {
			if (object instanceof String) {
				String command = (String) object;
				if (fragment.jsBridge != null)
					fragment.jsBridge.handle(command);
			}
		}
	}
}
