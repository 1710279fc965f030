/*
 * Base for screens that sign in through the Tencent SDK: loginWithTencent either starts an
 * interactive login or, with a valid session, registers the token and open id with the server
 * directly.
 */
package com.cyvaren.activity;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

import com.cyvaren.R;
import com.cyvaren.app.CyvarenApplication;
import com.cyvaren.callback.HttpCallback;
import com.cyvaren.util.AppUtils;
import com.cyvaren.util.HttpUtils;
import com.cyvaren.util.PrefsUtils;
import com.cyvaren.util.UiHelper;
import com.squareup.okhttp.FormEncodingBuilder;
import com.tencent.tauth.Tencent;

public class BaseThirdParthActivity extends BaseActivity {
	
	protected Tencent tencent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tencent = CyvarenApplication.getTencent();
	}
	
	protected void postForm(String requestUrl, FormEncodingBuilder formBuilder, HttpCallback callBack) {
		HttpUtils.post(requestUrl, formBuilder, callBack);
	}
	
	protected void registerThirdParty(String token, String openid) {
		// The form marks the account as type 5 and derives its password as an MD5 hash of the open
		// id plus a fixed suffix; a stored uuid is added only when non-empty.
		FormEncodingBuilder builder = new FormEncodingBuilder().add("type", "5").add("third_party_uid", openid).add("third_party_token", token).add("pwd", AppUtils.md5(openid + "YOUR_PWD_SALT"));
		String uuid = PrefsUtils.getString(activity, "setting_uuid");
		if (!uuid.equals("")) {
			builder.add("uuid", uuid);
		}
		postForm("http://api.vendor.example/api/v1/regist.php", builder, new BaseThirdPartLoginResponseCallback(this));
	}
	
	protected Animation createShakeAnimation() {
		// Moves from 2 pixels to 0 on both axes; 80 ms repeated 5 more times in reverse gives six
		// passes, 480 ms in total.
		Animation shakeAnim = new TranslateAnimation(2, 0, 2, 0);
		shakeAnim.setInterpolator(new OvershootInterpolator());
		shakeAnim.setDuration(80);
		shakeAnim.setRepeatCount(5);
		shakeAnim.setRepeatMode(Animation.REVERSE);
		return shakeAnim;
	}
	
	protected void loginWithTencent() {
		if (tencent == null) {
			UiHelper.showToastById(activity, R.string.toast_login_with_qq_failed, false);
			return;
		}
				
		if (!tencent.isSessionValid()) {
			tencent.login(activity, "get_user_info", new BaseThirdPartLoginCallback(this, activity));
		}else {
			registerThirdParty(tencent.getAccessToken(), tencent.getOpenId());
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.slide_right_outof);
	}
	
	public void finishWithSlide() {
		// Calls the parent finish directly, then requests forward slide transitions instead of the
		// exit animation set by this class's finish.
		super.finish();
		overridePendingTransition(R.anim.slide_right_into, R.anim.slide_left_outof);
	}
}
