/*
 * Resets a password by phone in three steps: request an SMS code, enter it, and choose a new
 * password. requestVerifyCode checks the phone number, starts a 30-second countdown and posts the
 * request. submitReset checks the number again, requires it to match lastPhone when that is set,
 * requires a code, and then opens a second dialog for the new password. resetPassword sends the
 * phone, code, the verify bean's num and an MD5 of the new password. The countdown runs on a Timer
 * thread and reaches the get-code button through countdownHandler. onDestroy cancels the timer and
 * stops the SMS reader.
 */
package com.cyvaren.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaren.R;
import com.cyvaren.bean.VerifyCodeBean;
import com.cyvaren.dialog2.RegexUtils;
import com.cyvaren.dialog2.SmsCodeReader;
import com.cyvaren.fragment.BaseDialogFragment;
import com.cyvaren.util.AppUtils;
import com.cyvaren.util.HttpUtils;
import com.cyvaren.util.UiHelper;
import com.cyvaren.widget.DialogBuilder;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.Timer;
import java.util.TimerTask;

public class ResetPwdDialog extends BaseDialogFragment {

    Activity hostActivity;
    private EditText phoneInput;
    EditText codeInput;
    TextView countdownView;
    /**
     * The get-code button's original label, captured in bindViews.
     */
    String defaultButtonText;
    String countdownLabel;
    private Timer countdownTimer;
    Handler countdownHandler;
    TimerTask countdownTask;
    private View.OnClickListener clickListener = new ResetPwdClickListener(this);
    /**
     * Must be non-null before resetPassword will send anything.
     */
    VerifyCodeBean verifyCode;
    /**
     * When non-empty, submitReset rejects any other phone number.
     */
    String lastPhone;
    /**
     * Reset to 30 by every startCountdown call.
     */
    int countdownSeconds;
    private SmsCodeReader smsReceiver;

    private void fillPhoneFromArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            String phone = arguments.getString("phone");
            if (phone != null) {
                phoneInput.setText(phone);
                // Puts the cursor after the pre-filled number.
                phoneInput.setSelection(phone.length());
            }
        }
    }

    private void bindViews(View rootView) {
        phoneInput = (EditText) rootView.findViewById(R.id.et_phone_number);
        codeInput = (EditText) rootView.findViewById(R.id.et_verify_code);
        Button getCodeBtn = (Button) rootView.findViewById(R.id.btn_get_code);
        TextView titleTxt = (TextView) rootView.findViewById(R.id.tv_header_title);
        titleTxt.setText(R.string.forget_pwd_txt);
        getCodeBtn.setOnClickListener(clickListener);
        // Appending "" turns the CharSequence label into a String.
        defaultButtonText = getCodeBtn.getText() + "";
        countdownView = (TextView) rootView.findViewById(R.id.tv_countdown_txt);
        countdownLabel = getString(R.string.verify_code_sent_to_phone_txt);
        countdownTimer = new Timer();
        // The handler wraps the get-code button, so messages sent to it update that button.
        countdownHandler = new ResetPwdButtonHandler(getCodeBtn);
        TextView cancelDialog = (TextView) rootView.findViewById(R.id.tv_cancel_dialog);
        TextView closeDialog = (TextView) rootView.findViewById(R.id.tv_close_dialog);
        cancelDialog.setOnClickListener(clickListener);
        closeDialog.setOnClickListener(clickListener);
        // Must come after phoneInput is bound, since it writes into that field.
        fillPhoneFromArguments();
    }

    void resetPassword(String pwd, Dialog passwordDialog) {
        // Refuses when no verify-code bean has arrived or the password is empty, showing the same
        // prompt in both cases.
        if (verifyCode == null || pwd == null || pwd.equals("")) {
            UiHelper.showTextToastAtBottom(hostActivity, "请输入新密码", false);
            return;
        }
        String phone = phoneInput.getText().toString();
        FormEncodingBuilder builder = new FormEncodingBuilder()
                .add("phone", phone)
                .add("code", codeInput.getText().toString())
                .add("num", verifyCode.getNum() + "")
                .add("pwd", AppUtils.md5(pwd + ""));
        HttpUtils.post("http://api.app.example/api/v1/pwdreset.php", builder, new ResetPwdResultCallback(this, passwordDialog));
    }

    /**
     * 请求到服务器获取验证码
     */
    final void requestVerifyCode() {
        // Appending "" turns the Editable into a String for the checks below.
        String phoneNumber = phoneInput.getText() + "";
        if (phoneNumber.equals("")) {
            phoneInput.requestFocus();
            UiHelper.showTextToastAtBottom(hostActivity, "请输入电话号码", false);
            return;
        }
        // The format check runs after the empty check, so each case gets its own message.
        if (!RegexUtils.isPhoneNumber(phoneNumber)) {
            phoneInput.requestFocus();
            UiHelper.showToastAtBottomById(hostActivity, R.string.hint_wrong_phone_format_txt, false);
            return;
        }
        // The countdown starts before the request is posted, so the button changes state even if
        // the request later fails.
        startCountdown();
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("phone", phoneNumber);
        // The verify field is the MD5 of a fixed prefix joined with the phone number.
        builder.add("verify", AppUtils.md5("VERIFY_SALT_PLACEHOLDER" + phoneNumber));
        // The callback receives the number that was requested, so its result is tied to that
        // number.
        HttpUtils.post("http://api.app.example/api/v1/findpwd.php", builder, new VerifyCodeCallback(this, phoneNumber));
    }

    /**
     * 使用验证码重置密码
     */
    final void submitReset() {
        String phoneNumber = phoneInput.getText() + "";
        if (phoneNumber.equals("")) {
            phoneInput.requestFocus();
            UiHelper.showTextToastAtBottom(hostActivity, "请输入电话号码", false);
            return;
        }
        if (!RegexUtils.isPhoneNumber(phoneNumber)) {
            phoneInput.requestFocus();
            UiHelper.showToastAtBottomById(hostActivity, R.string.hint_wrong_phone_format_txt, false);
            return;
        }
        // The check is skipped while lastPhone is null or empty; otherwise the typed number must
        // equal it exactly.
        if (lastPhone != null && !lastPhone.equals("") && !phoneNumber.equals(lastPhone)) {
            phoneInput.requestFocus();
            UiHelper.showTextToastAtBottom(hostActivity, "不是您刚才输入的号码", false);
            return;
        }
        String codeTxt = codeInput.getText() + "";
        if (codeTxt == null || codeTxt.isEmpty()) {
            UiHelper.showTextToastAtBottom(hostActivity, "请输入验证码", false);
            codeInput.requestFocus();
            return;
        }
        // The new password is entered in a separate dialog, not in this one.
        showNewPasswordDialog();
    }

    private void showNewPasswordDialog() {
        DialogBuilder builder = new DialogBuilder(hostActivity);
        LinearLayout layout = new LinearLayout(hostActivity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // The row is 56dp high with 10dp padding above and below.
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) UiHelper.dpToPx(hostActivity, 56f)));
        int padding = (int) UiHelper.dpToPx(hostActivity, 10f);
        layout.setPadding(0, padding, 0, padding);
        final EditText inputBox = new EditText(hostActivity, null, R.attr.editTextStyle);
        inputBox.setHint(R.string.password_hint_txt);
        inputBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        // The password variation masks the typed characters.
        inputBox.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = params.rightMargin = (int) UiHelper.dpToPx(hostActivity, 10);
        layout.addView(inputBox, params);
        // The confirm listener gets the input box so it can read the new password when pressed.
        builder.setTitle(R.string.reset_password_txt)
                .setCustomView(layout)
                .setNegativeButton(0, new ResetPwdCancelListener(this))
                .setPositiveButton(0, new ResetPwdConfirmListener(this, inputBox))
                .create()
                .show();

    }

    /**
     * 开启计时器
     */
    private void startCountdown() {
        countdownSeconds = 30;
        if (countdownTask == null) {
            countdownTask = createCountdownTask();
        }
        // The first run is immediate, then one run every 1000 ms on the Timer's own thread.
        countdownTimer.schedule(countdownTask, 0, 1000);
        // Sends what=0 with obj=false to the button handler at once, before the first timer tick.
        countdownHandler.obtainMessage(0, false).sendToTarget();
    }

    /**
     * 创建计时任务
     */
    private TimerTask createCountdownTask() {
        return new ResetPwdCountdownTask(this);
    }

    final void resetGetCodeButton() {
        // Runs the focus task on the UI thread, since views can only be changed there.
        hostActivity.runOnUiThread(new ResetPwdFocusTask(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        hostActivity = getActivity();
        // Created with the host activity; it is stopped in onDestroy.
        smsReceiver = new SmsCodeReader(hostActivity);
        smsReceiver.setListener(new ResetPwdPhoneCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_forget_pwd_dialog, container, false);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countdownTimer != null) {
            // Cancelling stops all scheduled runs; nulling the field keeps the cancelled timer
            // from being used again.
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (smsReceiver != null) smsReceiver.stop();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            int margin = (int) UiHelper.dpToPx(getActivity(), 10f);
            window.setBackgroundDrawable(new InsetDrawable(new ColorDrawable(Color.TRANSPARENT), margin, 0, margin, 0));
            window.setAttributes(wlp);
            dialog.setCancelable(true);
            // Outside touches are ignored so the form is not lost by accident; back still cancels.
            dialog.setCanceledOnTouchOutside(false);
        }
    }
}
