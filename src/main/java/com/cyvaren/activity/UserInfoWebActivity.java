/*
 * Hosts the profile web page, where page scripts can pick and crop an image; the cropped file is
 * then uploaded. Activity results go to the JsBridge's ImagePicker. A successful crop result makes
 * the ImageUploader send the file, which then reports to the UserInfoPostCallback that the
 * constructor created.
 */
package com.cyvaren.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyvaren.R;
import com.cyvaren.callback.EmptyValueListener;
import com.cyvaren.dialog2.ImageUploader;
import com.cyvaren.fragment.ImagePicker;
import com.cyvaren.js.JsBridge;

import java.io.File;

public class UserInfoWebActivity extends BaseUrlWebActivity {

	private JsBridge jsBridge;
	private ImageUploader uploader;
	private EmptyValueListener uploadListener;
	
	public UserInfoWebActivity() {
		this.uploadListener = new UserInfoPostCallback(this);
	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.user_page_exit);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The bridge is looked up lazily on the first result and kept for later ones.
		if (jsBridge == null) {
			jsBridge = getJsBridge();
		}
		if (jsBridge != null) {
			ImagePicker picker = jsBridge.getImagePicker();
			if (picker != null) {
				// Only the low 16 bits are used, because the support library puts a fragment index
				// into the high bits of a fragment's request code; for example, 0x10004 becomes 4.
				int code = requestCode & 0xFFFF;
				picker.onPickerResult(code, resultCode, data);
				// request 4 is the crop result; upload the cropped image
				if ((requestCode & 0xFFFF) == 4 && resultCode == Activity.RESULT_OK) {
					File file = new File(jsBridge.getCropUri().getPath());
					uploader.upload(new File[]{file});
				}
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The uploader is built here with the listener made in the constructor, ready for the crop
		// result handled in onActivityResult.
		uploader = new ImageUploader(uploadListener);
		setFragmentListener(new UserInfoWebViewClient(this));
		setTitleRes(R.string.user_home_title);
	}
}
