/*
 * Routes the crop screen's two buttons. Cancel returns RESULT_CANCELED and closes the activity,
 * and OK starts cropping. Clicks on any other view are ignored.
 */
package com.cyvaren.activity;

import android.app.Activity;
import android.view.View;

import com.cyvaren.R;

class ImageCropClickListener implements View.OnClickListener{

	final ImageCropActivity activity;
	
	ImageCropClickListener(ImageCropActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
			switch (v.getId()) {
			case R.id.image_crop_btn_cancel:
				activity.setResult(Activity.RESULT_CANCELED);
				activity.finish();
				break;
			case R.id.image_crop_btn_ok:
				activity.startCropping();
				break;
			default:
				break;
			}
		}
}
