/*
 * Robolectric tests for the registration screen: asking for an SMS code for a phone number, having
 * the incoming SMS fill the code field, and submitting phone, code and password to regist.php.
 * setUp registers AccountSteps.Inbox as the "sms" content provider, and Inbox.receive then adds
 * messages to it. The screen's verifyCode and countdownSeconds fields and the StandInServer store
 * show what was sent and when the countdown ends. The second test covers the refusals: a phone
 * already registered, a code that does not match, and a phone changed after the code was sent.
 */
package com.cyvaren.activity;

import static com.cyvaren.Host.count;
import static com.cyvaren.Host.request;
import static com.cyvaren.Host.started;
import static com.cyvaren.Host.toast;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvaren.AccountSteps;
import com.cyvaren.Host;
import com.cyvaren.R;
import com.cyvaren.StandInTest;
import com.cyvaren.bean.LoginBean;
import com.cyvaren.standin.StandInServer;
import com.cyvaren.standin.Store;
import com.cyvaren.util.SerialCacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J31: register with phone, SMS code (read from the inbox when it comes) and password. */
public class RegisterJobsTest extends StandInTest {

    @Before
    public void setUp() {
        // Registered under the authority "sms" so that messages passed to Inbox.receive reach the
        // screen, which fills the code field from them.
        Robolectric.setupContentProvider(AccountSteps.Inbox.class, "sms");
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void registerWithTheSmsCode() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        Button getCode = register.findViewById(R.id.verify_code_get_btn);
        type(register, R.id.phone_num, "13900000009");
        getCode.performClick();
        // Waits for all three at once: a code kept on the screen, the button disabled for the
        // countdown, and the sent notice.
        assertTrue(Host.pumpUntil(() -> register.verifyCode != null && !getCode.isEnabled() && ((TextView) register
                .findViewById(R.id.countdown)).getText().toString().startsWith("验证码已发送"), 5000));
        assertEquals("api.service.example", request("phonecheck.php").host);
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().matches("\\d+秒后重新获取"));
        // For each phone the store keeps an array whose element 1 is the number the notice shows;
        // the code itself comes from the SMS below.
        String num = StandInServer.store().smsCodes.get("13900000009")[1];
        assertEquals("验证码已发送（编号 " + num + "）", ((TextView) register.findViewById(R.id.countdown)).getText().toString());
        // the SMS comes in and its code fills the field
        AccountSteps.Inbox.receive("10690000000000", "您的注册验证码是 000009，10分钟内有效。");
        EditText code = register.findViewById(R.id.verify_code);
        // The six digits in the SMS body land in the code field.
        assertTrue(Host.pumpUntil(() -> "000009".equals(code.getText().toString()), 3000));
        type(register, R.id.password, "secret");
        register.findViewById(R.id.submit).performClick();
        assertTrue(Host.pumpUntil(register::isFinishing, 5000));
        // The password is sent as its md5, together with type 1 and the phone.
        assertEquals("{type=1, phone=13900000009, pwd=" + Store.md5("secret") + "}", request("regist.php").params.toString());
        LoginBean bean = SerialCacheUtils.getLoginBean();
        assertTrue(bean.isLogin());
        assertEquals("13900000009", StandInServer.store().user(bean.getUid()).phone);
        // The screen finishes with RESULT_OK and opens the profile editor for the new account.
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertEquals(MyInfoDetailActivity.class.getName(), started(register));
    }

    @Test
    public void registerChecksPhoneCodeAndCountdown() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        Button getCode = register.findViewById(R.id.verify_code_get_btn);
        type(register, R.id.phone_num, "13800000001");
        getCode.performClick();
        // 13800000001 is already in the store, so the server refuses and the screen keeps no code.
        assertTrue(Host.pumpUntil(() -> "该手机号已注册".equals(toast()), 5000));
        assertNull(register.verifyCode);
        // the countdown's end gives the button back
        register.countdownSeconds = 1;
        // With countdownSeconds set to 1 the countdown ends within the wait, and the button is
        // enabled again with its first label.
        assertTrue(Host.pumpUntil(() -> getCode.isEnabled() && "获取验证码".equals(getCode.getText().toString()), 3000));
        type(register, R.id.phone_num, "13900000008");
        getCode.performClick();
        assertTrue(Host.pumpUntil(() -> register.verifyCode != null && !getCode.isEnabled() && ((TextView) register
                .findViewById(R.id.countdown)).getText().toString().startsWith("验证码已发送"), 5000));
        // the typed code is compared with the one the server sent
        type(register, R.id.verify_code, "123456");
        type(register, R.id.password, "secret");
        register.findViewById(R.id.submit).performClick();
        // A code that differs from the one sent stops the submit and moves focus to the code
        // field.
        assertTrue(register.findViewById(R.id.verify_code).isFocused());
        type(register, R.id.verify_code, "000008");
        // The right code for a different phone is refused too, with a toast; no regist.php request
        // goes out and no login is cached.
        type(register, R.id.phone_num, "13900000007");
        register.findViewById(R.id.submit).performClick();
        Host.pump(100);
        assertEquals("手机号与接收验证码的号码不一致", toast());
        assertEquals(0, count("regist.php"));
        assertNull(SerialCacheUtils.getLoginBean());
        register.findViewById(R.id.protocol).performClick();
        // The protocol link opens a web screen whose webview_url extra is the agreement page.
        assertEquals("http://shop.appsite.example/xieyi.php", shadowOf(register).getNextStartedActivity().getStringExtra("webview_url"));
        register.findViewById(R.id.login_link).performClick();
        assertEquals(LoginActivity.class.getName(), started(register));
        // The login link opens LoginActivity and finishes this screen.
        assertTrue(register.isFinishing());
    }
}
