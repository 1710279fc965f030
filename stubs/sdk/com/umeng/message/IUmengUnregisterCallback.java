package com.umeng.message;

/** Stand-in for the Umeng push SDK, which no registry serves in the API this app calls: the unregistration callback. */
public interface IUmengUnregisterCallback {
	void onUnregistered(String registrationId);
}
