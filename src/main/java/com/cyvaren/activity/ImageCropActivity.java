/*
 * Shows an image from the launching intent's data URI, lets the user frame a region with
 * CropWindowView and saves the result on a background thread. initViews wires the views and then
 * calls readIntentExtras, which configures the crop window from the extras and starts
 * ImageCropLoadTask. The isCropping flag is shared state: startCropping and
 * scheduleCropWindowRefresh do nothing while it is false, and onDestroy clears it before recycling
 * the shown bitmap.
 */
package com.cyvaren.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvaren.R;
import com.cyvaren.dialog.CustomProgressDialog;
import com.cyvaren.util.UiHelper;
import com.cyvaren.widget.CropWindowView;

public class ImageCropActivity extends BaseActivity {

	private ProgressBar progressBar;
	CropWindowView cropWindowView;
	ImageView cropImageView;
	CustomProgressDialog progressDialog;
	boolean isCropping = false;
	String outputMimeType = "image/jpeg";
	/**
	 * -1 is the getIntExtra default, so it means the extra was not supplied.
	 */
	int outputX = -1;
	int outputY = -1;
	Uri outputUri;
	private View.OnClickListener clickListener = new ImageCropClickListener(this);

	void setProgressVisible(boolean visible) {
		if (progressBar != null) {
			if (!visible) {
				progressBar.setVisibility(View.GONE);
			} else {
				progressBar.setVisibility(View.VISIBLE);
			}
		}
	}

	final void startCropping() {
		// Nothing to crop until the picture is shown.
		if (!isCropping)
			return;
		// The export dialog is shown before the save thread starts, so it is already visible when
		// ImageCropSaveRunnable begins its work.
		progressDialog.show(fragmentManager,
				ImageCropActivity.class.getSimpleName());
		new Thread(new ImageCropSaveRunnable(this)).start();
	}

	protected void initViews() {
		TextView btnCancel = findViewOf(R.id.image_crop_btn_cancel);
		TextView btnOK = findViewOf(R.id.image_crop_btn_ok);
		cropImageView = findViewOf(R.id.image_crop_iv);
		cropWindowView = findViewOf(R.id.image_crop_view);
		progressBar = findViewOf(R.id.image_crop_loading);
		progressDialog = UiHelper.createProgressDialogForMessage(activity,
				R.string.exporting);
		cropWindowView.setCropFrameListener(new ImageCropCallback(this));
		// The loading spinner appears before the load task is started.
		setProgressVisible(true);
		// Must run after cropWindowView is assigned, because it calls setAspectX and setAspectY on
		// it.
		readIntentExtras();
		setClickListeners(clickListener,btnCancel,btnOK);
	}
	
	private void loadImage(Uri uri){
		ImageCropLoadTask imageCropLoadTask = new ImageCropLoadTask(this);
		imageCropLoadTask.execute(uri);
	}
	
	private void readIntentExtras() {
		Intent intent = getIntent();
		if (intent != null) {
			int aspectX = intent.getIntExtra("aspectX", -1);
			int aspectY = intent.getIntExtra("aspectY", -1);

			outputX = intent.getIntExtra("outputX", -1);
			outputY = intent.getIntExtra("outputY", -1);

			outputUri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

			cropWindowView.setAspectX(aspectX);
			cropWindowView.setAspectY(aspectY);
			// The ratio is fixed only when both extras are present; aspectX=1 with aspectY missing
			// leaves the frame free.
			if (aspectX != -1 && aspectY != -1) {
				cropWindowView.setFixAspectRatio(true);
			} else {
				cropWindowView.setFixAspectRatio(false);
			}
			Uri uri = intent.getData();
			loadImage(uri);
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_crop);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		setProgressVisible(false);
		// Clearing the flag stops startCropping and scheduleCropWindowRefresh from acting after
		// the activity is gone.
		isCropping = false;
		Drawable drawable = cropImageView.getDrawable();
		if (drawable != null && (drawable instanceof BitmapDrawable)) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			// The isRecycled check avoids recycling the same bitmap twice.
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			drawable.setCallback(null);
		}
	}

	public void scheduleCropWindowRefresh() {
		if (isCropping) {
			// Deferred 25 ms on the image view's queue, and only while cropping is active.
			cropImageView.postDelayed(new ImageCropRectRunnable(this), 25L);
		}
	}

}
