package com.cyvaren.activity;

import com.cyvaren.widget.LoadMoreListener;

class ImageCropCallback implements LoadMoreListener {

	final ImageCropActivity activity;

	ImageCropCallback(ImageCropActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.scheduleCropWindowRefresh();
	}
}
