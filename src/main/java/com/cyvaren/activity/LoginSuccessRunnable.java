/*
 * Completes a third-party login on the main thread. It posts the logged-in user to MyFragment
 * through EventBus, opens MainActivity with a transition and closes the login activity.
 */
package com.cyvaren.activity;

import com.cyvaren.bean.LoginBean;
import com.cyvaren.extras.ExtraBuilder;
import com.cyvaren.fragment.MyFragment;

import de.greenrobot.event.EventBus;

class LoginSuccessRunnable implements Runnable {

	final BaseThirdPartLoginResponseCallback callback;
	final LoginBean bean;

	LoginSuccessRunnable(BaseThirdPartLoginResponseCallback callback, LoginBean bean) {
		this.callback = callback;
		this.bean = bean;
	}

	@Override
	public void run() {
		ExtraBuilder builder = new ExtraBuilder();
		// The receiving fragment is named by its simple class name.
		builder.setData(bean).setTarget(MyFragment.class.getSimpleName());
		EventBus.getDefault().post(builder.build());
		callback.activity.startActivityWithTransition(callback.activity.createIntentForActivity(MainActivity.class));
		callback.activity.finish();
	}
}
