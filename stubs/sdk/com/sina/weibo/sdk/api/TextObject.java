/*
 * Stand-in for the Sina Weibo SDK (under the obfuscated names the app uses), which no registry
 * serves: a text to share (g = text).
 */
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
	public String g;
}
