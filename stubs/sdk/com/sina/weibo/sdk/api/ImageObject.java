/*
 * Stand-in for the Sina Weibo SDK (under the obfuscated names the app uses), which no registry
 * serves: an image to share (h = image path).
 */
package com.sina.weibo.sdk.api;

public class ImageObject extends BaseMediaObject {
	public String h;
}
