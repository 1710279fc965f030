/*
 * Stand-in for the Umeng push SDK, which no registry serves in the API this app calls: nothing
 * registers or delivers here; see UmengBaseIntentService.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {
	private static PushAgent instance;

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void onAppStart() {
	}

	public void enable(IUmengRegisterCallback callback) {
	}

	public void setMessageHandler(UmengMessageHandler handler) {
	}

	public void setPushIntentServiceClass(Class<? extends UmengBaseIntentService> serviceClass) {
	}

	public void setDebugMode(boolean debugMode) {
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
	}
}
