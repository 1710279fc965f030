/*
 * Stand-in for the Sina Weibo SDK (under the obfuscated names the app uses), which no registry
 * serves: the request sending a multi-object message.
 */
package com.sina.weibo.sdk.api.share;

public class i extends c {
	public com.sina.weibo.sdk.api.i e;
}
