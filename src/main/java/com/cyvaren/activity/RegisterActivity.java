/*
 * Phone registration: the user requests an SMS code, which posts the phone to the phonecheck
 * endpoint and starts a 30-second countdown on the code button. The user then submits phone,
 * password and code. register validates in order: phone present, phone format, agreement with
 * lastPhone, and the entered code against verifyCode. Only then does it post an MD5 of the
 * password and an optional stored uuid to the regist endpoint. A Timer drives the countdown,
 * ButtonStateHandler changes the code button, and an SmsCodeReader runs with RegisterTextCallback
 * until onDestroy stops it.
 */
package com.cyvaren.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvaren.R;
import com.cyvaren.bean.LoginBean;
import com.cyvaren.bean.VerifyCodeBean;
import com.cyvaren.dialog2.RegexUtils;
import com.cyvaren.dialog2.SmsCodeReader;
import com.cyvaren.util.AppUtils;
import com.cyvaren.util.Constants;
import com.cyvaren.util.HttpUtils;
import com.cyvaren.util.PrefsUtils;
import com.cyvaren.util.SerialCacheUtils;
import com.cyvaren.util.UiHelper;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends BaseThirdParthActivity {

    private SmsCodeReader smsCodeReader;
    private Button submitButton;
    private Button protocolButton;
    private Button loginLinkButton;
    private Button getCodeButton;
    EditText phoneEdit;
    private EditText passwordEdit;
    EditText codeEdit;
    TextView countdownText;
    VerifyCodeBean verifyCode;

    /**
     * Empty means no phone has been recorded, and register then accepts any valid phone; otherwise
     * the submitted phone must equal it.
     */
    String lastPhone = "";
    private Timer countdownTimer;
    String sendCodeLabel;
    String defaultCodeLabel;
    /**
     * Reset to 30 by every startCountdown.
     */
    int countdownSeconds;
    /**
     * Created once on first use and then reused for later countdowns.
     */
    TimerTask countdownTask;
    Handler countdownHandler;

    private void bindClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(clickListener);
        }
    }

    private boolean isValidPhone(CharSequence phone) {
        return RegexUtils.isPhoneNumber(phone);
    }

    /**
     * Acts only when the activity was started with a data URI whose full string equals
     * Constants.registerScheme and the cached login bean reports a login. finish() does not end
     * onCreate, so the rest of onCreate still runs.
     */
    private void finishIfLoggedIn() {
        Uri uri = getIntent().getData();
        if (uri == null) {
            return;
        }
        String scheme = uri.toString();
        if (scheme == null || scheme.equals("")) {
            return;
        }
        if (!scheme.equals(Constants.registerScheme)) {
            return;
        }
        LoginBean bean = (LoginBean) SerialCacheUtils.readInternal("login_bean");
        if (bean != null && bean.isLogin()) {
            finish();
        }
    }

    private void initViews() {
        submitButton = (Button) findViewById(R.id.submit);
        protocolButton = (Button) findViewById(R.id.protocol);
        loginLinkButton = (Button) findViewById(R.id.login_link);
        getCodeButton = (Button) findViewById(R.id.verify_code_get_btn);
        // Captured before any countdown changes the button text, so the original label is kept.
        defaultCodeLabel = String.valueOf(getCodeButton.getText());
        TextView agreementLink = (TextView) findViewById(R.id.agreement_link);
        phoneEdit = (EditText) findViewById(R.id.phone_num);
        passwordEdit = (EditText) findViewById(R.id.password);
        codeEdit = (EditText) findViewById(R.id.verify_code);
        countdownText = (TextView) findViewById(R.id.countdown);
        bindClickListener(submitButton, protocolButton, loginLinkButton, getCodeButton, agreementLink);
        passwordEdit.setOnEditorActionListener(new RegisterEditorActionListener(this));
        sendCodeLabel = getString(R.string.send_verify_code);
        countdownTimer = new Timer();
        // Bound to the code button; startCountdown sends it what 0 with obj false.
        countdownHandler = new ButtonStateHandler(getCodeButton);

        initToolbar();
    }

    private void initToolbar() {
        Toolbar toolbar = findViewOf(R.id.common_toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            ab.setCustomView(R.layout.toolbar_with_save_button);
            setToolbarTitle(ab.getCustomView(), R.string.submit, false);
        }
    }

    private View.OnClickListener clickListener = new RegisterClickListener(this);

    /**
     * An empty phone gets focus and a toast, and an invalid phone also shakes. Otherwise the
     * countdown starts before the request is sent, so the button changes state whatever the server
     * answers.
     */
    final void sendVerifyCode() {
        String phone = String.valueOf(phoneEdit.getText());
        if (phone.equals("")) {
            phoneEdit.requestFocus();
            UiHelper.showTextToastAtBottom(activity, "请输入电话号码", false);
        } else if (!isValidPhone(phone)) {
            phoneEdit.requestFocus();
            phoneEdit.startAnimation(createShakeAnimation());
            UiHelper.showToastAtBottomById(activity, R.string.wrong_phone_format, false);
        } else {
            startCountdown();
            FormEncodingBuilder builder = new FormEncodingBuilder();
            builder.add("phone", phone);
            HttpUtils.post("http://api.service.example/api/v1/phonecheck.php", builder, new RegisterVerifyCodeResponse(this, phone));
        }
    }

    private void startCountdown() {
        countdownSeconds = 30;
        if (countdownTask == null) {
            countdownTask = createCountdownTask();
        }
        // A delay of 0 and a period of 1000 give a first tick at once and then one per second.
        countdownTimer.schedule(countdownTask, 0, 1000);
        countdownHandler.obtainMessage(0, false).sendToTarget();
    }

    private TimerTask createCountdownTask() {
        return new RegisterCountdownTask(this);
    }

    final void updateCountdownUi() {
        // runOnUiThread lets Timer-thread callers update views.
        activity.runOnUiThread(new RegisterCodeHintRunnable(this));
    }

    /**
     * Checks run in order and stop at the first failure. A missing verifyCode, when no code has
     * arrived yet, and a mismatched code both land in the final branch, which shakes the code
     * field. The code must equal verifyCode.getCode() exactly.
     */
    final void register() {
        String phone = String.valueOf(phoneEdit.getText());
        if (phone.equals("")) {
            phoneEdit.requestFocus();
            phoneEdit.startAnimation(createShakeAnimation());
        } else if (!isValidPhone(phone)) {
            phoneEdit.requestFocus();
            phoneEdit.startAnimation(createShakeAnimation());
            UiHelper.showToastAtBottomById(activity, R.string.wrong_phone_format, false);
        } else if (!(lastPhone.equals("") || phone.equals(lastPhone))) {
            phoneEdit.requestFocus();
            UiHelper.showToastAtBottomById(activity, R.string.wrong_phone_tip, false);
        } else if (verifyCode != null && String.valueOf(codeEdit.getText()).equals(verifyCode.getCode())) {
            String password = String.valueOf(passwordEdit.getText());
            if (password.equals("")) {
                passwordEdit.requestFocus();
                passwordEdit.startAnimation(createShakeAnimation());
            } else {
                // type is fixed at "1", and the password is sent only as its MD5 from
                // AppUtils.md5.
                FormEncodingBuilder params = new FormEncodingBuilder().add("type", "1").add("phone", phone)
                        .add("pwd", AppUtils.md5(passwordEdit.getText().toString()));
                String uuid = PrefsUtils.getString(activity, "setting_uuid");
                // The uuid is sent only when a non-empty value is stored under "setting_uuid".
                if (!uuid.equals("")) {
                    params.add("uuid", uuid);
                }
                HttpUtils.execute(new Request.Builder()
                        .url("http://api.service.example/api/v1/regist.php")
                        .post(params.build())
                        .build(), new RegisterLoginResponse(this));
            }
        } else {
            codeEdit.requestFocus();
            codeEdit.startAnimation(createShakeAnimation());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so an early finish skips nothing here.
        finishIfLoggedIn();
        setContentView(R.layout.activity_register);
        initViews();
        smsCodeReader = new SmsCodeReader(activity);
        smsCodeReader.setListener(new RegisterTextCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer drops every scheduled countdown tick.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (smsCodeReader != null) {
            smsCodeReader.stop();
        }
    }
}
