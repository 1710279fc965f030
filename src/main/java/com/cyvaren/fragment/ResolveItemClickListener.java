/*
 * Starts the app picked in the chooser dialog. The clicked index selects a ResolveInfo, and its
 * package and activity name make the stored intent explicit. ImagePicker.startIntent then sends
 * the intent with the stored request code, and the dialog closes.
 */
package com.cyvaren.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.cyvaren.widget.SimpleDialogClickListener;

import java.util.List;

class ResolveItemClickListener extends SimpleDialogClickListener {
	final ImagePicker picker;
	final List<ResolveInfo> resolveInfos;
	final Intent intent;
	final int requestCode;

	ResolveItemClickListener(ImagePicker picker, List<ResolveInfo> resolveInfos, Intent intent, int requestCode) {
		this.picker = picker;
		this.resolveInfos = resolveInfos;
		this.intent = intent;
		this.requestCode = requestCode;
	}

	@Override
	public void onItemClick(Dialog dialog, int item) {
		ResolveInfo resolveInfo = resolveInfos.get(item);
		String packageName = resolveInfo.activityInfo.packageName;
		String className = resolveInfo.activityInfo.name;
		// This changes the same intent object that showAppChooser was given.
		intent.setClassName(packageName, className);
		picker.startIntent(intent, requestCode);
		dialog.dismiss();
	}
}
