package com.cyvaren.fragment;

import android.os.Bundle;

import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.cyvaren.callback.ValueListener;

/**
 * Voice input through Baidu's recognition dialog. BaiduVoiceResultListener hands the recognized
 * text to callback.
 */
public abstract class BaseBaiduVoiceFragment extends BaseFragment {

	ValueListener callback;

	public void startSpeechInput(ValueListener callback) {
		this.callback = callback;
		BaiduASRDigitalDialog dialog = new BaiduASRDigitalDialog(activity, new Bundle());
		dialog.setDialogRecogListener(new BaiduVoiceResultListener(this));
		dialog.show();
	}
}
