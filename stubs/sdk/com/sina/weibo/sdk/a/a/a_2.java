/*
 * Stand-in for the Sina Weibo SDK (under the obfuscated names the app uses), which no registry
 * serves: the SSO handler. There is no Weibo app or sign-in page here, so authorizing is
 * cancelled.
 */
package com.sina.weibo.sdk.a.a;

import android.app.Activity;
import android.content.Intent;

public class a_2 {
	public a_2(Activity activity, com.sina.weibo.sdk.a.a_2 authInfo) {
	}

	/** authorize */
	public void a(com.sina.weibo.sdk.a.c listener) {
		listener.a();
	}

	/** authorizeCallBack */
	public void a(int requestCode, int resultCode, Intent data) {
	}
}
