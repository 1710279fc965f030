package com.cyvaren.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;

import com.cyvaren.util.BitmapUtils;
import com.cyvaren.util.UiHelper;

import java.io.File;

class ImageCropLoadTask extends AsyncTask {

	final ImageCropActivity activity;

	ImageCropLoadTask(ImageCropActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Decodes the first URI's file sampled to screen size and records its MIME type for saving; a
	 * missing or undecodable file gives null, and showBitmap then does nothing.
	 */
	protected Bitmap loadBitmap(Uri... uris) {
		Bitmap bitmap = null;
		String filename = uris[0].getPath();
		File file = new File(filename);
		if (file.exists()) {
			activity.outputMimeType = BitmapUtils.getMimeType(file.getAbsolutePath());

			// 获取缩略图
			int[] displaySize = UiHelper.getScreenSize(activity.activity);
			bitmap = BitmapUtils.decodeSampledBitmap(filename, displaySize[0], displaySize[1]);
			if (bitmap == null)
				return null;
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int minWidth = (int) UiHelper.dpToPx(activity.activity, 250);
			// Narrow images are enlarged to 250 dp wide, keeping the aspect ratio; e.g. 200x300
			// with a 500 px target becomes 500x750.
			if (width < minWidth) {
				int scaledHeight = (int) ((float) (height * minWidth) / width);
				// scale bitmap
				bitmap = BitmapUtils.scaleBitmap(bitmap, minWidth, scaledHeight);
			}
		}

		return bitmap;
	}

	protected void showBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			activity.setProgressVisible(false);
			activity.cropImageView.setImageDrawable(new BitmapDrawable(activity.getResources(), bitmap));
			// isCropping is set only once a usable bitmap is shown.
			activity.isCropping = true;

			// after set image and set visible, reschedule drawing crop
			// window
			activity.scheduleCropWindowRefresh();
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadBitmap((Uri) params[0]);
	}

	@Override
	protected void onPostExecute(Object result) {
		showBitmap((Bitmap) result);
	}
}
