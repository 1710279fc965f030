package com.cyvaren.fragment;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.cyvaren.R;

import java.io.File;

class ImageClickListener implements View.OnClickListener {
	final BaseMediaSelectDialogFragment fragment;
	final ImageView imageView;

	ImageClickListener(BaseMediaSelectDialogFragment fragment, ImageView imageView) {
		this.fragment = fragment;
		this.imageView = imageView;
	}

	@Override
	public void onClick(View v) {
		// Only slots tagged 0, the state ImageResetClickListener leaves, react. The slot's offset
		// from container_left (the slots' ids are consecutive) selects the path in imagePaths.
		if (imageView.getTag() != null && (int) imageView.getTag() == 0) {
			fragment.selectedPosition = imageView.getId() - R.id.container_left;
			Uri uri = Uri.fromFile(new File(fragment.imagePaths[fragment.selectedPosition]));
			fragment.showPictureDialog(uri);
		}
	}
}
