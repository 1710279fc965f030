/*
 * Registration callback for the push agent; it only prints the received registration id to
 * standard output.
 */
package com.cyvaren.dialog2;

import com.umeng.message.IUmengRegisterCallback;

class PushRegisterCallback implements IUmengRegisterCallback
{

	final UmengPushManager owner;

	PushRegisterCallback(UmengPushManager owner)
	{
		this.owner = owner;
	}

	@Override
	public void onRegistered(String registrationId)
	{
		System.out.println("UMessageHelper.onRegistered##" + registrationId);		
	}
}
