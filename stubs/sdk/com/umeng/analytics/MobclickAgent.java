/*
 * Stand-in for the Umeng analytics SDK, which no registry serves in the API this app calls: it
 * reports nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
