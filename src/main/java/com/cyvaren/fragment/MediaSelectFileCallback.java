/*
 * Receives the files picked in the media dialog and starts their upload. The upload callback is
 * given this object, which also carries the title and login bean.
 */
package com.cyvaren.fragment;

import com.cyvaren.bean.LoginBean;
import com.cyvaren.callback.EmptyValueListener;

import java.io.File;

class MediaSelectFileCallback extends EmptyValueListener {
	final BaseMediaSelectDialogFragment fragment;
	final CharSequence title;
	final LoginBean bean;

	MediaSelectFileCallback(BaseMediaSelectDialogFragment fragment, CharSequence title, LoginBean bean) {
		this.fragment = fragment;
		this.title = title;
		this.bean = bean;
	}

	@Override
	public void onResult(Object result) {
		// The result must be a File array; any other type throws ClassCastException.
		File[] files = (File[]) result;
		fragment.uploadImages(files, new ImageUploadCallback(this));
	}
}
