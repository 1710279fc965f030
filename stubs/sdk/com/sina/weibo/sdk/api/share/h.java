/*
 * Stand-in for the Sina Weibo SDK (under the obfuscated names the app uses), which no registry
 * serves: the request sending a single-object message.
 */
package com.sina.weibo.sdk.api.share;

public class h extends c {
	public com.sina.weibo.sdk.api.h e;
}
