/*
 * Unregistration callback for the push agent; it only prints the given registration id to standard
 * output.
 */
package com.cyvaren.dialog2;

import com.umeng.message.IUmengUnregisterCallback;

class PushUnregisterCallback implements IUmengUnregisterCallback
{
	final UmengPushManager owner;

	PushUnregisterCallback(UmengPushManager owner)
	{
		this.owner = owner;
	}

	@Override
	public void onUnregistered(String registrationId)
	{
		System.out.println("UMessageHelper.onUnregistered##" + registrationId);
	}
}
