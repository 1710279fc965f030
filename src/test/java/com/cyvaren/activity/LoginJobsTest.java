/*
 * Tests the login screens against StandInServer: the please-log-in prompt's buttons, phone login
 * with its input checks, QQ login for unknown and known users, and the WeChat button. Most tests
 * build LoginActivity through login(), click a button, and pump the main looper with Host until
 * the screen finishes or a toast shows. They then check the requests the server recorded, the
 * LoginBean that SerialCacheUtils holds, and the activity started next. StandInTest clears the
 * recorded requests before each test, so counts start at zero.
 */
package com.cyvaren.activity;

import static com.cyvaren.Host.count;
import static com.cyvaren.Host.request;
import static com.cyvaren.Host.started;
import static com.cyvaren.Host.toast;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.cyvaren.AccountSteps;
import com.cyvaren.Host;
import com.cyvaren.R;
import com.cyvaren.StandInTest;
import com.cyvaren.bean.LoginBean;
import com.cyvaren.standin.StandInServer;
import com.cyvaren.standin.Store;
import com.cyvaren.util.Constants;
import com.cyvaren.util.SerialCacheUtils;
import com.tencent.tauth.UiError;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J27 please-log-in prompt, J28 phone login, J29 QQ login (with its register), J30 WeChat request. */
public class LoginJobsTest extends StandInTest {

    /**
     * Fills the phone and password fields but clicks nothing; callers choose the button.
     */
    static LoginActivity login(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editText_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.editText_login_pwd)).setText(password);
        return login;
    }

    @Test
    public void pleaseLoginPromptOpensLoginOrRegister() {
        PleaseLoginOrRegisterActivity prompt = Robolectric.buildActivity(PleaseLoginOrRegisterActivity.class).setup().get();
        // The visible texts of the content view, joined by " | ".
        assertEquals("您还没有登录，请登录或注册 | 登录 | 注册", Host.texts(prompt.findViewById(android.R.id.content)));
        prompt.findViewById(R.id.login).performClick();
        // started() consumes the intent, so each button is checked on its own prompt.
        assertEquals(LoginActivity.class.getName(), started(prompt));
        assertTrue(prompt.isFinishing());
        // A new prompt for each button, since the previous one is finishing.
        prompt = Robolectric.buildActivity(PleaseLoginOrRegisterActivity.class).setup().get();
        prompt.findViewById(R.id.register).performClick();
        assertEquals(RegisterActivity.class.getName(), started(prompt));
        prompt = Robolectric.buildActivity(PleaseLoginOrRegisterActivity.class).setup().get();
        // A tap on the empty area closes the prompt without starting anything.
        prompt.findViewById(R.id.empty_view).performClick();
        assertNull(started(prompt));
        assertTrue(prompt.isFinishing());
    }

    /** The app's login and register links reach those screens, which close at once for a logged-in user. */
    @Test
    public void loginAndRegisterLinksOpenTheirScreens() {
        // A cached logged-in user makes both screens finish right after setup.
        AccountSteps.login(1);
        Class<?>[] screens = {LoginActivity.class, RegisterActivity.class};
        String[] links = {Constants.loginScheme, Constants.registerScheme};
        for (int i = 0; i < 2; i++) {
            // Carries the BROWSABLE category, as a link from a browser would; resolveActivity
            // checks that the manifest maps each scheme to its screen.
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(links[i])).addCategory(Intent.CATEGORY_BROWSABLE);
            ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
            assertEquals(screens[i].getName(), target.activityInfo.name);
            // The link intent is passed in, so the screen starts as it would from that link.
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), view).setup().get();
            assertTrue(links[i], screen.isFinishing());
        }
    }

    @Test
    public void phoneLogin() {
        LoginActivity login = login("13800000001", "123456");
        login.findViewById(R.id.login_btn_login_by_phone).performClick();
        // pumpUntil checks every 50 ms; both the finish and the toast must hold in the same check.
        assertTrue(Host.pumpUntil(() -> login.isFinishing() && "登录成功".equals(toast()), 5000));
        StandInServer.Req req = request("login.php");
        assertEquals("api.appserver.example", req.host);
        // The whole map is pinned, so the plain password appears in no parameter; only its MD5 as
        // Store.md5 computes it is sent.
        assertEquals("{type=1, phone=13800000001, pwd=" + Store.md5("123456") + "}", req.params.toString());
        LoginBean bean = SerialCacheUtils.getLoginBean();
        assertTrue(bean.isLogin());
        assertEquals(1, bean.getUid());
        // The cached bean keeps the password the server stores, not the one typed.
        assertEquals(StandInServer.store().user(1).pwd, bean.getPwd());
        assertEquals("登录成功", toast());
    }

    @Test
    public void phoneLoginChecksPhoneAndPassword() {
        LoginActivity login = login("", "123456");
        EditText password = login.findViewById(R.id.editText_login_pwd);
        login.findViewById(R.id.login_btn_login_by_phone).performClick();
        Host.pump(100);
        // An empty phone is refused locally with a toast.
        assertEquals("请输入电话号码", toast());
        ((EditText) login.findViewById(R.id.editText_login_phone)).setText("12800000001");
        login.findViewById(R.id.login_btn_login_by_phone).performClick();
        Host.pump(100);
        // "12800000001" has eleven digits and is still refused, so the check covers more than
        // length.
        assertEquals("手机号码格式不正确", toast());
        ((EditText) login.findViewById(R.id.editText_login_phone)).setText("13800000001");
        password.setText("");
        login.findViewById(R.id.login_btn_login_by_phone).performClick();
        // An empty password moves focus to its field instead of sending.
        assertTrue(password.isFocused());
        Host.pump(100);
        // None of the three refused attempts reached the server.
        assertEquals(0, count("login.php"));
        // a wrong password, sent with the keyboard's "done"
        password.setText("000000");
        // The keyboard's done action triggers the same login as the button.
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(Host.pumpUntil(() -> "手机号或密码错误".equals(toast()), 5000));
        assertEquals(1, count("login.php"));
        // A failed login caches no bean and leaves the screen open.
        assertNull(SerialCacheUtils.getLoginBean());
        assertFalse(login.isFinishing());
        login.findViewById(R.id.tv_login_goto_web_register).performClick();
        assertEquals(RegisterActivity.class.getName(), started(login));
        assertTrue(login.isFinishing());
    }

    @Test
    public void qqLoginRegistersAnUnknownUser() throws Exception {
        // The fields stay empty; the QQ button does not read them.
        LoginActivity login = login("", "");
        login.findViewById(R.id.login_btn_login_by_qq).performClick();
        assertTrue(Host.pumpUntil(login::isFinishing, 5000));
        // The openid that the QQ sign-in stored in these preferences, read so the requests can be
        // matched to it.
        String openid = login.getSharedPreferences("tencent_stand_in", Context.MODE_PRIVATE).getString("openid", null);
        // The first login asks with type 5 and the openid; the server does not know it, so the app
        // goes on to register.
        Map<String, String> first = request("login.php").params;
        assertEquals("5", first.get("type"));
        assertEquals(openid, first.get("third_party_uid"));
        StandInServer.Req register = request("regist.php");
        // Registration goes to a different host than the phone login's api.appserver.example.
        assertEquals("api.vendor.example", register.host);
        assertEquals("5", register.params.get("type"));
        assertEquals(openid, register.params.get("third_party_uid"));
        // The token from the login request is reused for the registration.
        assertEquals(first.get("third_party_token"), register.params.get("third_party_token"));
        LoginBean bean = SerialCacheUtils.getLoginBean();
        // The cached uid belongs to the store user carrying that openid: the newly registered one.
        assertEquals(openid, StandInServer.store().user(bean.getUid()).third_party_uid);
        assertEquals(5, bean.getType());
        assertEquals("登录成功", toast());
        assertEquals(MainActivity.class.getName(), started(login));
    }

    @Test
    public void qqLoginOfAKnownUserAndSdkErrors() {
        LoginActivity login = login("", "");
        SharedPreferences qq = login.getSharedPreferences("tencent_stand_in", Context.MODE_PRIVATE);
        // Seeds an openid that the store already holds, so the login succeeds without registering.
        qq.edit().putString("openid", "QQOPENID0003").putString("access_token", "QQTOKEN0003").commit();
        login.findViewById(R.id.login_btn_login_by_qq).performClick();
        assertTrue(Host.pumpUntil(login::isFinishing, 5000));
        assertEquals(0, count("regist.php"));
        // The assertion shows that the seeded openid belongs to store user 3.
        assertEquals(3, SerialCacheUtils.getLoginBean().getUid());
        // what the QQ SDK reports on failure is shown to the user
        TencentLoginListener listener = new TencentLoginListener(login, login);
        // For code 110406 the toast is a fixed text, not the error's own message "denied".
        listener.onError(new UiError(110406, "denied", null));
        Host.pump(100);
        assertEquals("应用未通过审核。", toast());
        // For -6 the error's own message is shown as given.
        listener.onError(new UiError(-6, "网络连接异常", null));
        Host.pump(100);
        assertEquals("网络连接异常", toast());
    }

    @Test
    public void wechatLoginSendsTheAuthRequestOnly() {
        LoginActivity login = login("", "");
        login.findViewById(R.id.login_btn_wechat_login).performClick();
        Host.pump(300);
        // The button starts an activity in the package com.tencent.mm carrying the scope and state
        // extras.
        Intent toWechat = shadowOf(login).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWechat.getComponent().getPackageName());
        String extras = String.valueOf(toWechat.getExtras());
        assertTrue(extras, extras.contains("snsapi_userinfo") && extras.contains("wechat_sdk_demo_test"));
        // No server request is made, since the test never simulates WeChat's answer.
        assertEquals(0, StandInServer.requests().size());
        assertFalse(login.isFinishing());
    }
}
