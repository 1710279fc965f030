/*
 * Stand-in for the Sina Weibo SDK (under the obfuscated names the app uses), which no registry
 * serves: the common base of the text and image objects.
 */
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
}
