/*
 * Stand-in for the Umeng push SDK, which no registry serves in the API this app calls: the service
 * a push arrives at. No push arrives here: whoever starts the subclass hands the message JSON in
 * the intent extra "body", and onMessage receives that intent.
 */
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class UmengBaseIntentService extends IntentService {
	public UmengBaseIntentService() {
		super("UmengBaseIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		onMessage(this, intent);
	}

	protected void onMessage(Context context, Intent intent) {
	}
}
