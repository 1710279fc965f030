/*
 * Stand-in for the Sina Weibo SDK (under the obfuscated names the app uses), which no registry
 * serves: the multi-object Weibo message.
 */
package com.sina.weibo.sdk.api;

public class i {
	public TextObject a;
	public ImageObject b;
}
