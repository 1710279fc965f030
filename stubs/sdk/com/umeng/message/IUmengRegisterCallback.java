/*
 * Stand-in for the Umeng push SDK, which no registry serves in the API this app calls: the
 * registration callback.
 */
package com.umeng.message;

public interface IUmengRegisterCallback {
	void onRegistered(String registrationId);
}
