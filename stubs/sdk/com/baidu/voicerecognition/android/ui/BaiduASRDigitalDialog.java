/*
 * Stand-in for the Baidu voice recognition UI SDK, which no registry serves: the recognition
 * dialog. It hears nothing here: while it is showing, a test's call to deliverResults hands the
 * listener what it would have recognized.
 */
package com.baidu.voicerecognition.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;

public class BaiduASRDigitalDialog extends Dialog {
	private static BaiduASRDigitalDialog showing;
	private DialogRecognitionListener listener;

	public BaiduASRDigitalDialog(Context context, Bundle params) {
		super(context);
	}

	public void setDialogRecogListener(DialogRecognitionListener listener) {
		this.listener = listener;
	}

	@Override
	public void show() {
		super.show();
		showing = this;
	}

	@Override
	public void dismiss() {
		super.dismiss();
		if (showing == this) {
			showing = null;
		}
	}

	/** Ends the showing dialog with these candidates; false when no dialog is showing. */
	public static boolean deliverResults(String... candidates) {
		BaiduASRDigitalDialog dialog = showing;
		if (dialog == null) {
			return false;
		}
		dialog.dismiss();
		Bundle results = new Bundle();
		results.putStringArrayList("results_recognition", new ArrayList<String>(Arrays.asList(candidates)));
		if (dialog.listener != null) {
			dialog.listener.onResults(results);
		}
		return true;
	}
}
