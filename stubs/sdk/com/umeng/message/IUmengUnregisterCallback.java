/*
 * Stand-in for the Umeng push SDK, which no registry serves in the API this app calls: the
 * unregistration callback.
 */
package com.umeng.message;

public interface IUmengUnregisterCallback {
	void onUnregistered(String registrationId);
}
