/*
 * Closes the dialog and then finishes the owning download activity, so pressing this button leaves
 * the screen as well.
 */
package com.cyvaren.activity;

import android.app.Dialog;

import com.cyvaren.widget.SimpleDialogClickListener;

class ApkDownloadCloseClick extends SimpleDialogClickListener {
	private final ApkDownloadActivity activity;
	
	ApkDownloadCloseClick(ApkDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(Dialog dialog) {
		dialog.dismiss();
		activity.finish();
	}

}
