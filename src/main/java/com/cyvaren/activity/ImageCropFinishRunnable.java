/*
 * Final step after a crop is saved: hides the progress dialog, reports RESULT_OK and closes the
 * crop activity.
 */
package com.cyvaren.activity;

import android.app.Activity;

class ImageCropFinishRunnable implements Runnable {

	final ImageCropSaveRunnable saveRunnable;

	ImageCropFinishRunnable(ImageCropSaveRunnable saveRunnable) {
		this.saveRunnable = saveRunnable;
	}

	@Override
	public void run() {
		saveRunnable.activity.progressDialog.dismiss();
		saveRunnable.activity.setResult(Activity.RESULT_OK);
		saveRunnable.activity.finish();
	}
}
