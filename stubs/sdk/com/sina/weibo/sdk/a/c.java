/*
 * Stand-in for the Sina Weibo SDK (under the obfuscated names the app uses), which no registry
 * serves: the auth listener (onComplete, onWeiboException, onCancel).
 */
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public interface c {
	void a(Bundle values);

	void a(com.sina.weibo.sdk.b.c e);

	void a();
}
