/*
 * Cuts the chosen region out of the displayed bitmap and shrinks it when it exceeds the requested
 * output size. It then writes the result to the output URI and schedules the finishing step 150 ms
 * later on the crop window view.
 */
package com.cyvaren.activity;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import com.cyvaren.util.BitmapUtils;
import com.cyvaren.util.FileUtils;

class ImageCropSaveRunnable implements Runnable {

	final ImageCropActivity activity;

	ImageCropSaveRunnable(ImageCropActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final Bitmap bitmap = ((BitmapDrawable) activity.cropImageView.getDrawable()).getBitmap();

		// The rectangle is scaled to bitmap pixels, and its float edges are truncated when the
		// region is cut.
		RectF cropRect = activity.cropWindowView.getScaledCropRect(bitmap.getWidth(), bitmap.getHeight());

		Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, (int) cropRect.left, (int) cropRect.top,
				(int) cropRect.width(), (int) cropRect.height(), null, true);

		// Scaling happens only when both limits are positive and the crop exceeds either one. For
		// example, limits of 400 by 400 leave a 300 by 200 crop unchanged but rescale a 500 by 200
		// one.
		if (activity.outputX > 0 && activity.outputY > 0) {
			if (croppedBitmap.getWidth() > activity.outputX || croppedBitmap.getHeight() > activity.outputY) {
				croppedBitmap = BitmapUtils.scaleBitmap(croppedBitmap, activity.outputX, activity.outputY);
			}
		}

		// PNG input stays PNG, and every other MIME type is saved as JPEG.
		FileUtils.saveBitmap(croppedBitmap, activity.outputMimeType.equals("image/png") ? Bitmap.CompressFormat.PNG
				: Bitmap.CompressFormat.JPEG, activity.outputUri.getPath());
		activity.cropWindowView.postDelayed(new ImageCropFinishRunnable(this), 150);
	}
}
