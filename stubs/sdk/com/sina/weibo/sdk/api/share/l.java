/*
 * Stand-in for the Sina Weibo SDK (under the obfuscated names the app uses), which no registry
 * serves: the share API factory. No Weibo app is installed here, so the API supports nothing and
 * sends nothing.
 */
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;

public class l {
	public static f a(Context context, String appKey) {
		return new f() {
			public boolean a() {
				return false;
			}

			public int b() {
				return 0;
			}

			public boolean c() {
				return false;
			}

			public boolean a(Intent intent, e handler) {
				return false;
			}

			public boolean a(c request) {
				return false;
			}
		};
	}
}
