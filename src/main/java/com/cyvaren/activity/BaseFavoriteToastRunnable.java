package com.cyvaren.activity;

import com.cyvaren.R;
import com.cyvaren.util.UiHelper;

class BaseFavoriteToastRunnable implements Runnable {

	final BaseFavoriteWebViewActivity activity;

	BaseFavoriteToastRunnable(BaseFavoriteWebViewActivity activity) {
		this.activity = activity;
	}

	/**
	 * After the first run, sets shareHintShown and toasts a share or login hint by
	 * membership; firstShareHint is reset either way.
	 */
	@Override
	public void run() {
		if (!activity.firstShareHint) {
			activity.shareHintShown = true;
		}
		if (!activity.firstShareHint) {
			UiHelper.showToastWithOffset(activity.activity, activity.isMember ? R.string.toast_before_share
					: R.string.toast_login_first, false, activity.iconWidth);
		}
		activity.firstShareHint = false;
	}

}
