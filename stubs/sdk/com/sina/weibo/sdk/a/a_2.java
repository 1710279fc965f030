/*
 * Stand-in for the Sina Weibo SDK (under the obfuscated names the app uses), which no registry
 * serves: the app's auth info (a() = app key).
 */
package com.sina.weibo.sdk.a;

import android.content.Context;

public class a_2 {
	private final String appKey;

	public a_2(Context context, String appKey, String redirectUrl, String scope) {
		this.appKey = appKey;
	}

	public String a() {
		return appKey;
	}
}
