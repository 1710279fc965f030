/*
 * Login screen offering phone/password login, QQ login through the inherited tencent object, and
 * WeChat authorization through wxApi. Phone and QQ logins both go through postLogin, which posts a
 * form to the login endpoint and handles the reply in LoginCallback. loginType records the chosen
 * path, 1 for phone and 5 for third party. In onCreate, handleDeepLink runs before the layout is
 * set, and wxApi is created and registered after the views are wired.
 */
package com.cyvaren.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvaren.R;
import com.cyvaren.bean.LoginBean;
import com.cyvaren.dialog.ResetPwdDialog;
import com.cyvaren.dialog2.RegexUtils;
import com.cyvaren.util.AppUtils;
import com.cyvaren.util.Constants;
import com.cyvaren.util.SerialCacheUtils;
import com.cyvaren.util.UiHelper;
import com.squareup.okhttp.FormEncodingBuilder;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class LoginActivity extends BaseThirdParthActivity {
	private EditText passwordInput;
	EditText phoneInput;
	private IWXAPI wxApi;
	/**
	 * Defaults to phone login; loginWithQq switches it to 5.
	 */
	int loginType = 1;
	private View.OnClickListener clickListener = new LoginClickListener(this);

	private void postLogin(FormEncodingBuilder formBuilder) {
		postForm("http://api.appserver.example/api/v1/login.php", formBuilder,
				new LoginCallback(this));
	}

	private void attachClickListener(View... views) {
		for (View view : views) {
			view.setOnClickListener(clickListener);
		}
	}

	/**
	 * Sends type 5 with the third-party uid and token; pwd is the MD5 of openId joined to a fixed
	 * suffix, so the same openId always yields the same pwd.
	 */
	final void loginWithThirdParty(String accessToken, String openId) {
		postLogin(new FormEncodingBuilder().add("type", "5")
				.add("third_party_uid", openId).add("third_party_token", accessToken)
				.add("pwd", AppUtils.md5(openId + "YOUR_PWD_SALT")));
	}

	private void handleDeepLink() {
		Uri data = getIntent().getData();
		if (data != null) {
			String scheme = data.toString();
			if (scheme != null && !scheme.equals("")) {
				// Only an exact match of the whole URI string with Constants.loginScheme triggers
				// the check.
				if (scheme.equals(Constants.loginScheme)) {
					LoginBean bean = (LoginBean) SerialCacheUtils
							.readInternal("login_bean");
					// When the cached LoginBean stored under "login_bean" is already logged in,
					// the screen closes itself; onCreate still runs to the end.
					if (bean != null && bean.isLogin()) {
						finish();
					}
				}
			}
		}
	}

	private void initViews() {
		Button btnLoginByPhone = (Button) findViewById(R.id.login_btn_login_by_phone);
		Button btnLoginByQq = (Button) findViewById(R.id.login_btn_login_by_qq);
		Button btnLoginByWx = (Button) findViewById(R.id.login_btn_wechat_login);
		TextView tvResetPwd = (TextView) findViewById(R.id.tv_login_reset_pwd);
		phoneInput = (EditText) findViewById(R.id.editText_login_phone);
		passwordInput = (EditText) findViewById(R.id.editText_login_pwd);
		TextView tvGotoWebRegister = (TextView) findViewById(R.id.tv_login_goto_web_register);

		attachClickListener(btnLoginByPhone);
		attachClickListener(btnLoginByQq);
		attachClickListener(btnLoginByWx);
		attachClickListener(tvResetPwd);
		attachClickListener(tvGotoWebRegister);

		// The editor action on the password field is handled by LoginEditorActionListener.
		passwordInput.setOnEditorActionListener(new LoginEditorActionListener(this));

		initToolbar();
	}

	private void initToolbar() {
		Toolbar mToolbar = findViewOf(R.id.toolbar);
		mToolbar.setTitle(R.string.login);
		setSupportActionBar(mToolbar);
		ActionBar ab = getSupportActionBar();
		if (ab != null) {
			// Showing only the custom view hides the default title, so the centered title from
			// toolbar_center_title is what appears.
			ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			ab.setCustomView(R.layout.toolbar_center_title);
			setToolbarTitle(ab.getCustomView(), R.string.login, false);
		}
	}

	/**
	 * Checks run in order and stop at the first failure, which gets focus and a shake. An empty
	 * phone or an invalid number also shows a toast; an empty password shows none.
	 */
	private boolean validateInput() {
		boolean valid = false;
		String phone = phoneInput.getText().toString();
		if (phone.equals("")) {
			phoneInput.requestFocus();
			UiHelper.showTextToastAtBottom(activity, "请输入电话号码", false);
			phoneInput.startAnimation(createShakeAnimation());
		} else if (!RegexUtils.isPhoneNumber(phone)) {
			UiHelper.showToastAtBottomById(activity, R.string.phone_invalid, false);
			phoneInput.requestFocus();
			phoneInput.startAnimation(createShakeAnimation());
		} else if (String.valueOf(passwordInput.getText()).equals("")) {
			passwordInput.requestFocus();
			passwordInput.startAnimation(createShakeAnimation());
		} else {
			valid = true;
		}
		return valid;
	}
	
	final void loginWithPhone(){
		if (validateInput()) {
			setLoginType(1);
			// The type value "1" matches loginType 1, and the password is sent as its MD5 hash.
			postLogin(new FormEncodingBuilder().add("type", "1")
					.add("phone", String.valueOf(phoneInput.getText()))
					.add("pwd", AppUtils.md5(String.valueOf(passwordInput.getText()))));
		}
	}

	final void loginWithQq() {
		if (tencent == null) {
			UiHelper.showToastById(activity, R.string.qq_id_error, false);
		} else {
			setLoginType(5);
			// A still-valid session reuses the stored token and openId directly; otherwise the QQ
			// login flow starts with the "get_user_info" scope.
			if (!tencent.isSessionValid()) {
				tencent.login(activity, "get_user_info", new TencentLoginListener(this,
						activity));
			} else {
				loginWithThirdParty(tencent.getAccessToken(), tencent.getOpenId());
			}
		}

	}

	

	final void showResetPwdDialog() {
		ResetPwdDialog resetPwdDialog = new ResetPwdDialog();
		String phone = String.valueOf(phoneInput.getText());
		// The typed phone number is passed to the dialog only when it is not empty.
		if (phone != null && !phone.equals("")) {
			Bundle args = new Bundle();
			args.putString("phone", phone);
			resetPwdDialog.setArguments(args);
		}
		resetPwdDialog.show(getSupportFragmentManager(), LoginActivity.class.getSimpleName());
	}

	final void loginWithWechat() {
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "wechat_sdk_demo_test";
		wxApi.sendReq(req);
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView; if it calls finish, the rest of onCreate still executes.
		handleDeepLink();
		setContentView(R.layout.activity_login);

		initViews();

		// The same app id is used both to create the API object and to register it.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}

}
