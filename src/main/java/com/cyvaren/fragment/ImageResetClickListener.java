/*
 * Returns an image slot to its empty state: it shows the add-image drawable, hides the slot's
 * badge, and tags the slot 0, the tag ImageClickListener checks before opening a picture dialog.
 */
package com.cyvaren.fragment;

import android.view.View;
import android.widget.ImageView;

import com.cyvaren.R;

class ImageResetClickListener implements View.OnClickListener {
	final BaseMediaSelectDialogFragment fragment;
	final ImageView imageView, badgeView;

	ImageResetClickListener(BaseMediaSelectDialogFragment fragment, ImageView imageView, ImageView badgeView) {
		this.fragment = fragment;
		this.imageView = imageView;
		this.badgeView = badgeView;
	}

	@Override
	public void onClick(View v) {
		imageView.setImageResource(R.drawable.ic_add_image);
		badgeView.setVisibility(View.GONE);
		imageView.setTag(0);
	}
}
