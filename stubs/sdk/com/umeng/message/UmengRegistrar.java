/*
 * Stand-in for the Umeng push SDK, which no registry serves in the API this app calls: this device
 * is never registered, so its registration id is empty.
 */
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {
	public static String getRegistrationId(Context context) {
		return "";
	}

	public static boolean isRegistered(Context context) {
		return false;
	}
}
