/*
 * Forwards the first speech-recognition candidate from the Baidu dialog to the fragment's
 * callback, after removing every ideographic full stop.
 */
package com.cyvaren.fragment;

import android.os.Bundle;

import com.baidu.voicerecognition.android.ui.DialogRecognitionListener;

import java.util.ArrayList;

class BaiduVoiceResultListener implements DialogRecognitionListener {
	final BaseBaiduVoiceFragment fragment;

	BaiduVoiceResultListener(BaseBaiduVoiceFragment voiceFragment) {
		fragment = voiceFragment;
	}

	@Override
	public void onResults(Bundle results) {
		// A null bundle or a missing list gives null here, so nothing is delivered.
		ArrayList<String> candidates = results != null ? results
				.getStringArrayList("results_recognition") : null;
		if (candidates != null && candidates.size() > 0) {
			// Every 。 is stripped. If no callback is set, the value is dropped.
			String value = candidates.get(0).replaceAll("。", "");
			if (fragment.callback != null) {
				fragment.callback.onResult(value);
			}
		}

	}

}
