package com.cyvaren.activity;

import com.cyvaren.R;
import com.cyvaren.util.UiHelper;

class BaseFavoriteToastRunnable implements Runnable {

	final BaseFavoriteWebViewActivity activity;

	BaseFavoriteToastRunnable(BaseFavoriteWebViewActivity activity) {
		this.activity = activity;
	}

	/**
	 * Without share permission, sets favoriteChanged and toasts a share or login hint by
	 * membership; canShare is reset either way.
	 */
	@Override
	public void run() {
		if(activity.favoriteText != null){
		}
		if (!activity.canShare) {
			activity.favoriteChanged = true;
		}
		if (!activity.canShare) {
			UiHelper.showToastWithOffset(activity.activity, activity.isMember ? R.string.toast_before_share
					: R.string.toast_login_first, false, activity.iconWidth);
		}
		activity.canShare = false;
	}

}
