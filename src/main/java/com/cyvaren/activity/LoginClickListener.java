/*
 * Routes clicks on the login screen, by view id, to the matching LoginActivity action: phone,
 * WeChat or QQ login, or the reset-password dialog. The register link opens RegisterActivity and
 * closes this screen with a slide, and unknown ids are ignored.
 */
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
		case R.id.login_btn_login_by_phone:
			activity.loginWithPhone();
			break;
		case R.id.tv_login_goto_web_register:
			Intent intent = activity.createIntentForActivity(RegisterActivity.class);
			activity.startActivity(intent);
			activity.finishWithSlide();
			break;
		case R.id.login_btn_wechat_login:
			activity.loginWithWechat();
			break;
		case R.id.login_btn_login_by_qq:
			activity.loginWithQq();
			break;
		case R.id.tv_login_reset_pwd:
			activity.showResetPwdDialog();
			break;
		default:
			break;
		}
	}

}
