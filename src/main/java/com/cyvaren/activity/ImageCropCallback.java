/*
 * Forwards the crop frame view's request for a new frame to the activity's scheduled crop window
 * refresh.
 */
package com.cyvaren.activity;

import com.cyvaren.widget.CropFrameListener;

class ImageCropCallback implements CropFrameListener {

	final ImageCropActivity activity;

	ImageCropCallback(ImageCropActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCropFrameNeeded() {
		activity.scheduleCropWindowRefresh();
	}
}
