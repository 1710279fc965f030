/*
 * Redraws the favorite icon and label from isFavorite. On every run after the first, it also marks
 * the favorite as changed and shows a toast with the new state.
 */
package com.cyvaren.activity;

import com.cyvaren.R;
import com.cyvaren.util.UiHelper;

class BaseFavoriteUiRunnable implements Runnable {

	final BaseFavoriteWebViewActivity activity;

	BaseFavoriteUiRunnable(BaseFavoriteWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.favoriteIcon.setImageDrawable(activity.isFavorite ? activity.favoriteDrawable
				: activity.unfavoriteDrawable);
		// Index 0 of favorite_text is the unfavorited label and index 1 is the favorited one.
		String[] text = activity.getResources().getStringArray(R.array.favorite_text);
		activity.favoriteText.setText(activity.isFavorite ? text[1] : text[0]);
		if (!activity.firstFavoriteDraw) {
			activity.favoriteChanged = true;
		}
		if (!activity.firstFavoriteDraw) {
			UiHelper.showToastWithOffset(activity.activity,
					activity.isFavorite ? R.string.toast_favorite : R.string.toast_unfavorite, false,
					activity.iconWidth);
		}
		activity.firstFavoriteDraw = false;
	}
}
