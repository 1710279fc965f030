/*
 * Stand-in for the Sina Weibo SDK (under the obfuscated names the app uses), which no registry
 * serves: the single-object Weibo message.
 */
package com.sina.weibo.sdk.api;

public class h {
	public BaseMediaObject a;
}
