/*
 * Drives the forgotten-password dialog from the login screen under Robolectric and checks both the
 * request sent to the server and what the user sees. `open` builds a login activity, prefills the
 * phone, taps the reset link and returns the dialog fragment. `submit` types a code, taps next and
 * fills the password dialog that follows. `resetChecksPhoneAndCode` walks every validation message
 * in order on one dialog, so each step relies on the field values the previous step left.
 */
package com.cyvaren.dialog;

import static com.cyvaren.Host.request;
import static com.cyvaren.Host.toast;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvaren.Host;
import com.cyvaren.R;
import com.cyvaren.StandInTest;
import com.cyvaren.activity.LoginActivity;
import com.cyvaren.standin.StandInServer;
import com.cyvaren.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J32: reset a forgotten password from the login screen. */
public class ResetPwdJobsTest extends StandInTest {

    /**
     * The phone typed on the login screen carries into the dialog, where it shows among the texts.
     * The fragment is found by the login activity's simple class name as tag, so the result is
     * null if no dialog was added.
     */
    static ResetPwdDialog open(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editText_login_phone)).setText(phone);
        login.findViewById(R.id.tv_login_reset_pwd).performClick();
        // Gives the fragment transaction time to commit before the lookup by tag.
        Host.pump(100);
        return (ResetPwdDialog) login.getSupportFragmentManager().findFragmentByTag(LoginActivity.class.getSimpleName());
    }

    /** Taps "next" with the code typed, then confirms the new password in the dialog that comes. */
    static Dialog submit(View root, String code, String password) {
        ((EditText) root.findViewById(R.id.et_verify_code)).setText(code);
        root.findViewById(R.id.tv_close_dialog).performClick();
        // Tapping next opens a separate password dialog, taken as the latest one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) Host.find(dialog.getWindow().getDecorView(), v -> v instanceof EditText)).setText(password);
        dialog.findViewById(R.id.positive_button).performClick();
        return dialog;
    }

    @Test
    public void resetPassword() {
        ResetPwdDialog reset = open("13800000002");
        View root = reset.getView();
        Button getCode = root.findViewById(R.id.btn_get_code);
        assertEquals("忘记密码 | 13800000002 | 获取验证码 | 取消 | 下一步", Host.texts(root));
        getCode.performClick();
        // `verifyCode` stays null until the server's reply to the code request arrives.
        assertTrue(Host.pumpUntil(() -> reset.verifyCode != null, 5000));
        StandInServer.Req req = request("findpwd.php");
        assertEquals("api.app.example", req.host);
        // The `verify` parameter must be the MD5 of the fixed prefix joined directly with the
        // phone number.
        assertEquals(Store.md5("VERIFY_SALT_PLACEHOLDER13800000002"), req.params.get("verify"));
        Host.pump(100);
        assertFalse(getCode.isEnabled());
        // While disabled, the button shows a seconds countdown label.
        assertTrue(getCode.getText().toString().matches("\\d+秒后重新获取"));
        // The sent-message text must include the second element the server stored for this phone's
        // SMS code.
        assertEquals("验证码已发送（编号 " + StandInServer.store().smsCodes.get("13800000002")[1] + "）",
                ((TextView) root.findViewById(R.id.tv_countdown_txt)).getText().toString());
        // With this code the reset succeeds, so the server accepts it for this phone.
        Dialog password = submit(root, "000002", "newpass");
        assertTrue(Host.pumpUntil(() -> !reset.isAdded(), 5000));
        assertEquals("密码重置成功", toast());
        assertFalse(password.isShowing());
        assertEquals(Store.md5("newpass"), StandInServer.store().user(2).pwd);
    }

    @Test
    public void resetChecksPhoneAndCode() {
        // An empty phone gives the first message before any request is sent.
        ResetPwdDialog reset = open("");
        View root = reset.getView();
        EditText phone = root.findViewById(R.id.et_phone_number);
        root.findViewById(R.id.btn_get_code).performClick();
        Host.pump(100);
        assertEquals("请输入电话号码", toast());
        // Ten digits fail the format check.
        phone.setText("1380000000");
        root.findViewById(R.id.btn_get_code).performClick();
        Host.pump(100);
        assertEquals("手机号码格式不正确", toast());
        phone.setText("13800000001");
        root.findViewById(R.id.btn_get_code).performClick();
        assertTrue(Host.pumpUntil(() -> reset.verifyCode != null, 5000));
        // Next with no code typed is refused even though a code was already requested.
        root.findViewById(R.id.tv_close_dialog).performClick();
        Host.pump(100);
        assertEquals("请输入验证码", toast());
        // The code was requested for the number ending in 1, so switching numbers is rejected.
        phone.setText("13800000002");
        ((EditText) root.findViewById(R.id.et_verify_code)).setText("000001");
        root.findViewById(R.id.tv_close_dialog).performClick();
        Host.pump(100);
        assertEquals("不是您刚才输入的号码", toast());
        phone.setText("13800000001");
        // An empty new password is refused before any request.
        submit(root, "000001", "");
        Host.pump(100);
        assertEquals("请输入新密码", toast());
        // A wrong code reaches the server, which rejects it: the password dialog closes, the reset
        // dialog stays, and user 1 keeps the old hash.
        Dialog password = submit(root, "111111", "newpass");
        assertTrue(Host.pumpUntil(() -> "验证码错误".equals(toast()) && !password.isShowing(), 5000));
        assertTrue(reset.isAdded());
        assertEquals(Store.md5("123456"), StandInServer.store().user(1).pwd);
        // Cancel is the only way shown that removes the dialog after a failure.
        root.findViewById(R.id.tv_cancel_dialog).performClick();
        Host.pump(100);
        assertFalse(reset.isAdded());
    }
}
