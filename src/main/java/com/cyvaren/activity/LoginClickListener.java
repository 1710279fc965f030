package com.cyvaren.activity;

import android.content.Intent;
import android.view.View;

import com.cyvaren.R;

class LoginClickListener implements View.OnClickListener {
	
	private final LoginActivity activity;
	
	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		switch (id) {
		case R.id.loginBtn:
			activity.loginWithPhone();
			break;
		case R.id.registerBtn:
			Intent intent1 = activity.createIntentForActivity(RegisterActivity.class);
			activity.startActivity(intent1);
			activity.finishWithSlide();
			break;
		case R.id.loginWechat:
			activity.loginWithWechat();
			break;
		case R.id.loginTencent:
			activity.loginWithQq();
			break;
		case R.id.forgetPassword:
			activity.showResetPwdDialog();
			break;
		default:
			break;
		}
	}

}
