/*
 * Stand-in for the Baidu voice recognition UI SDK, which no registry serves: the listener of the
 * recognition dialog; results are under "results_recognition".
 */
package com.baidu.voicerecognition.android.ui;

import android.os.Bundle;

public interface DialogRecognitionListener {
	void onResults(Bundle results);
}
