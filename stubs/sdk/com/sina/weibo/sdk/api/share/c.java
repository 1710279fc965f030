/*
 * Stand-in for the Sina Weibo SDK (under the obfuscated names the app uses), which no registry
 * serves: the base request (a = transaction, d = package name).
 */
package com.sina.weibo.sdk.api.share;

public abstract class c {
	public String a;
	public String d;
}
