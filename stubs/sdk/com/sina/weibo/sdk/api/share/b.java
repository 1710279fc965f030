/*
 * Stand-in for the Sina Weibo SDK (under the obfuscated names the app uses), which no registry
 * serves: the base response (a = transaction, b = package name).
 */
package com.sina.weibo.sdk.api.share;

public abstract class b {
	public String a;
	public String b;
}
