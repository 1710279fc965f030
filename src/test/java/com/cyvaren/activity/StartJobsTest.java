/*
 * Robolectric tests that drive start-up against StandInServer: application creation,
 * SplashActivity's device registration, service caching, version check and hand-off to
 * MainActivity, the first-run WelcomeActivity, MainActivity's four tabs and its double-back exit.
 * Each test builds activities with Robolectric and advances the main looper with Host.pump or
 * Host.pumpUntil, because network replies and delayed posts only arrive while it runs. Results are
 * checked through StandInServer's store and request log, the latest toast, and the intents
 * Robolectric records as started. setUp seeds the server store before every test, and tests that
 * need MainActivity without the welcome screen set "app_first_enter" first.
 */
package com.cyvaren.activity;

import static com.cyvaren.Host.request;
import static com.cyvaren.Host.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;

import co.zalnemex.libs.tools.AppConfig;
import co.zalnemex.libs.tools.CrashHandler;

import com.cyvaren.AccountSteps;
import com.cyvaren.Host;
import com.cyvaren.R;
import com.cyvaren.StandInTest;
import com.cyvaren.app.CyvarenApplication;
import com.cyvaren.bean.ShopServiceBean;
import com.cyvaren.fragment.MyFragment;
import com.cyvaren.standin.StandInServer;
import com.cyvaren.util.PrefsUtils;
import com.cyvaren.util.SerialCacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

/** J1-J4: start-up, the splash, the first-run welcome and the main screen's tabs. */
public class StartJobsTest extends StandInTest {

    @Before
    public void setUp() {
        // The server store checks device registrations against this salt; the refusal test below
        // swaps in a different one so that verification fails.
        StandInServer.store().salt = "VERIFY_SALT_PLACEHOLDER";
        StandInServer.store().version.addProperty("versionCode", "1"); // the silent check finds no update
    }

    @Test
    public void applicationStartUpInstallsCrashHandlerLogReceiverAndQq() {
        CyvarenApplication app = (CyvarenApplication) RuntimeEnvironment.getApplication();
        assertSame(app, CyvarenApplication.getInstance());
        // The application's onCreate has already run when Robolectric creates it, so the crash
        // handler, the tencent field and the screen metrics must be in place without any activity
        // being started.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        assertNotNull(CyvarenApplication.tencent);
        assertEquals("com.cyvaren", AppConfig.packageName);
        assertTrue(AppConfig.screenWidth > 0 && AppConfig.screenHeight > 0);
        boolean logReceiver = false;
        // The receiver is matched by simple class name. logReceiver ends true only if the last
        // LogBroadcastReceiver found lists all three actions in its filter.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver.getClass().getSimpleName().equals("LogBroadcastReceiver")) {
                logReceiver = wrapper.intentFilter.hasAction("co.zg.libs.tools.ACTION_ERROR_LOG")
                        && wrapper.intentFilter.hasAction(Intent.ACTION_SCREEN_OFF)
                        && wrapper.intentFilter.hasAction("co.zg.libs.tools.ACTION_UPLOAD_LOG_FILE");
            }
        }
        assertTrue(logReceiver);
    }

    @Test
    public void splashRegistersTheDeviceCachesServicesChecksVersionAndOpensMainWithItsLink() throws Exception {
        Uri link = Uri.parse("com.cyvaren://usercenter");
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, link)).setup().get();
        // Straight after setup nothing has been started, because the splash opens main only after
        // a delay.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Registration is asynchronous, so this waits up to 10 s for the uuid preference to become
        // non-empty. The server must then hold the same uuid among its devices.
        assertTrue(Host.pumpUntil(() -> !PrefsUtils.getString(splash, "setting_uuid").equals(""), 10000));
        assertTrue(StandInServer.store().devices.contains(PrefsUtils.getString(splash, "setting_uuid")));
        assertTrue(Host.pumpUntil(() -> SerialCacheUtils.getSerializable("ShopServiceBean") instanceof ShopServiceBean, 10000));
        // 1600 ms of looper time is enough for the splash's delayed start of MainActivity in these
        // tests.
        Host.pump(1600);
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(link, main.getData());
        assertTrue(splash.isFinishing());
        // The version check is sent after main opens. With no push token and no login, no
        // um/regist/ request may appear.
        assertTrue(Host.pumpUntil(() -> request("version.php") != null, 10000));
        assertNull(request("um/regist/"));

        // a device already registered posts no second registration
        StandInServer.requests().clear();
        // The uuid saved by the first splash persists in preferences, so this splash skips
        // regist_tmp.php.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Host.pump(500);
        assertNull(request("regist_tmp.php"));
    }

    @Test
    public void splashKeepsNoUuidAndShowsTheErrorWhenTheServerRefuses() throws Exception {
        StandInServer.store().salt = "another salt";
        int devices = StandInServer.store().devices.size();
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The server's error text reaches the user as a toast. The device list keeps its earlier
        // size and the uuid preference stays empty.
        assertTrue(Host.pumpUntil(() -> "校验失败".equals(Host.toast()), 10000));
        assertEquals("", PrefsUtils.getString(splash, "setting_uuid"));
        assertEquals(devices, StandInServer.store().devices.size());
        // a refusal without an error text shows nothing
        new SplashUuidCallback(splash, "u").onResponse(Host.reply("{\"status\":500}"));
    }

    @Test
    public void pushTokenIsPostedOnlyWithATokenAndALogin() {
        // A token with no login: the first splash must post nothing to um/regist/.
        PrefsUtils.putString(RuntimeEnvironment.getApplication(), "um_token", "token-1");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Host.pump(500);
        assertNull(request("um/regist/"));

        AccountSteps.login(1);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // After login(1), a new splash posts the token, and the store files it under user 1.
        assertTrue(Host.pumpUntil(() -> "token-1".equals(StandInServer.store().pushTokens.get(1)), 10000));
    }

    @Test
    public void withNoNetworkTheSplashSendsNothingAndStillOpensMain() {
        // Host.network(null) means no connection. The splash toasts the network error, sends no
        // request and still opens MainActivity after the delay.
        Host.network(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Host.pump(1600);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_network_not_available), Host.toast());
        assertTrue(StandInServer.requests().isEmpty());
        assertEquals(MainActivity.class.getName(), started(splash));
    }

    @Test
    public void backDuringTheSplashCancelsTheMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Back is pressed before the delayed start fires. After 1600 ms no activity has been
        // started.
        splash.onBackPressed();
        Host.pump(1600);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void welcomeShowsOnceAndATapGoesThroughItsThreePages() throws Exception {
        // With fresh preferences, MainActivity starts WelcomeActivity, which Host.next fetches.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WelcomeActivity welcome = (WelcomeActivity) Host.next(main);
        assertNotNull(welcome);
        ViewPager pager = welcome.findViewById(R.id.welcomeViewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // Each click on the pager's first child advances one page. The click on the third page
        // finishes the welcome instead of advancing.
        for (int page = 0; page < 3; page++) {
            assertEquals(page, pager.getCurrentItem());
            assertFalse(welcome.isFinishing());
            pager.getChildAt(0).performClick();
            Host.pump(100);
        }
        assertTrue(welcome.isFinishing());

        // The first run was recorded, so a second MainActivity starts nothing.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void mainScreenHasFourTabsEachLoadingItsContent() {
        PrefsUtils.putBoolean(RuntimeEnvironment.getApplication(), "app_first_enter", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentTabHost tabs = main.findViewById(R.id.tab_host);
        String[] titles = main.getResources().getStringArray(R.array.main_tab_text);
        assertEquals(4, titles.length);
        // There is one expected text per tab, matched to titles by index. Each tab is polled for
        // up to 15 s, because content loads from the server.
        String[] firstItems = {"人民路商圈", "美食优惠", "随便聊聊", "您还没有登录"};
        for (int i = 0; i < 4; i++) {
            tabs.setCurrentTab(i);
            final View content = main.findViewById(R.id.tab_content);
            final String expected = firstItems[i];
            // On failure, the message names the tab and lists the texts actually shown.
            assertTrue(titles[i] + ": " + Host.texts(content),
                    Host.pumpUntil(() -> Host.texts(content).contains(expected), 15000));
        }

        // re-tapping the "me" tab refreshes its login state
        MyFragment me = (MyFragment) main.getSupportFragmentManager().findFragmentByTag("tab3");
        // Before any login, the "me" fragment shows its login layout.
        View loginView = me.getView().findViewById(R.id.llayout_login);
        assertEquals(View.VISIBLE, loginView.getVisibility());
        AccountSteps.login(1);
        // The listener is invoked directly as a re-tap on tab index 3 with tag "tab3", passing a
        // null view. It re-reads the login state, which hides the login layout.
        new MainTabClickListener(new MainTabChangeListener(main), 3, "tab3").onClick(null);
        assertEquals(View.GONE, loginView.getVisibility());
    }

    @Test
    public void backTwiceWithinFiveSecondsExits() throws Exception {
        PrefsUtils.putBoolean(RuntimeEnvironment.getApplication(), "app_first_enter", true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The first back only toasts the exit hint and leaves main running. The second comes 100
        // ms later, inside the exit window, and finishes it.
        main.onBackPressed();
        Host.pump(100);
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.press_again_to_exit), Host.toast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
