/*
 * Stand-in for the Sina Weibo SDK (under the obfuscated names the app uses), which no registry
 * serves: the share API (isWeiboAppSupportAPI, getWeiboAppSupportAPI, registerApp,
 * handleWeiboResponse, sendRequest).
 */
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

public interface f {
	boolean a();

	int b();

	boolean c();

	boolean a(Intent intent, e handler);

	boolean a(c request);
}
