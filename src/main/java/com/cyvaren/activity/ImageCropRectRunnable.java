/*
 * Sizes the crop window to the image view's bounds within its parent and redraws it. It skips the
 * update while the view has no width or height, as happens before layout.
 */
package com.cyvaren.activity;

import android.graphics.RectF;

class ImageCropRectRunnable implements Runnable {

	final ImageCropActivity activity;

	ImageCropRectRunnable(ImageCropActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		RectF imageRect = new RectF(activity.cropImageView.getLeft(), activity.cropImageView.getTop(),
				activity.cropImageView.getRight(), activity.cropImageView.getBottom());
		if (imageRect.width() > 0 && imageRect.height() > 0) {
			activity.cropWindowView.setCropRectF(imageRect);
			activity.cropWindowView.invalidate();
		}
	}
}
