/*
 * Closes the download activity whenever its dialog is dismissed, so the activity does not stay
 * open behind a closed dialog.
 */
package com.cyvaren.activity;

import android.content.DialogInterface;

class ApkDownloadDismissListener implements DialogInterface.OnDismissListener {

	final ApkDownloadActivity activity;

	ApkDownloadDismissListener(ApkDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.finish();
	}
}
