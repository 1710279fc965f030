/*
 * Stand-in for the Sina Weibo SDK (under the obfuscated names the app uses), which no registry
 * serves: the response handler.
 */
package com.sina.weibo.sdk.api.share;

public interface e {
	void a(b response);
}
