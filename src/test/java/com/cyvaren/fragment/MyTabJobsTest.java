/*
 * Tests the "me" tab and logout. When logged in, the tab hides its login view and posts uid and
 * pwd to the personal page through AccountSteps.PostingWebView, and tests count those posts in
 * POSTS to see each reload; when logged out, it shows the login view until a login succeeds. setUp
 * clears POSTS and sets a preference before any activity is built; openMeTab opens the main screen
 * with the user-center link, and button finds buttons in the action bar's custom view.
 */
package com.cyvaren.fragment;

import static com.cyvaren.Host.started;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.cyvaren.AccountSteps;
import com.cyvaren.Host;
import com.cyvaren.R;
import com.cyvaren.StandInTest;
import com.cyvaren.activity.LoginActivity;
import com.cyvaren.activity.MainActivity;
import com.cyvaren.activity.MessageBoxActivity;
import com.cyvaren.activity.MyInfoDetailActivity;
import com.cyvaren.activity.SettingsActivity;
import com.cyvaren.util.Constants;
import com.cyvaren.util.PrefsUtils;
import com.cyvaren.util.SerialCacheUtils;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** J26 the "me" tab and J38 logout. */
@Config(shadows = AccountSteps.PostingWebView.class)
public class MyTabJobsTest extends StandInTest {

    /**
     * Each recorded post is the page address, a space, and then the form body, which is why this
     * constant ends with a space.
     */
    static final String PAGE = "https://shop.shopguide.example/personal.php ";
    static final List<String> POSTS = AccountSteps.PostingWebView.POSTS;

    @Before
    public void setUp() {
        POSTS.clear();
        PrefsUtils.putBoolean(RuntimeEnvironment.getApplication(), "app_first_enter", true);
    }

    /** The main screen opened on the "me" tab, as the app's usercenter link opens it. */
    static MyFragment openMeTab() {
        // Opening with Constants.userCenterScheme as data puts the main screen on the "tab3"
        // fragment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setData(Uri.parse(Constants.userCenterScheme))).setup().get();
        Host.pump(200);
        return (MyFragment) main.getSupportFragmentManager().findFragmentByTag("tab3");
    }

    static View button(MyFragment me, int id) {
        // The tab's buttons live in the activity's action bar custom view, not in the fragment's
        // own view.
        return me.activity.getSupportActionBar().getCustomView().findViewById(id);
    }

    @Test
    public void meTabShowsMyPageAndItsButtons() {
        String pwd = AccountSteps.login(1).getPwd();
        MyFragment me = openMeTab();
        assertEquals(View.GONE, me.getView().findViewById(R.id.llayout_login).getVisibility());
        assertTrue(me.webviewFragment.isAdded());
        // Exactly one post so far, carrying the uid and the stored password of user 1.
        assertEquals("[" + PAGE + "uid=1&pwd=" + pwd + "]", POSTS.toString());
        button(me, R.id.messagebox).performClick();
        assertEquals(MessageBoxActivity.class.getName(), started(me.activity));
        button(me, R.id.setting).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(me.activity).getNextStartedActivityForResult();
        assertEquals(SettingsActivity.class.getName(), settings.intent.getComponent().getClassName());
        // The low 16 bits hold the request code 1502; the support library uses the upper bits when
        // a fragment starts an activity for a result.
        assertEquals(1502, settings.requestCode & 0xFFFF);
        // back from settings, and a connectivity change, reload the page
        shadowOf(me.activity).callOnActivityResult(settings.requestCode, Activity.RESULT_CANCELED, null);
        Host.pump(100);
        // Each reload posts the page again: the result from settings brings the count to 2, and
        // the connectivity broadcast brings it to 3.
        assertEquals(2, POSTS.size());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.pump(100);
        assertEquals(3, POSTS.size());
        WebView web = me.webviewFragment.webView;
        // Inside the page, the user-center link is intercepted and opens MyInfoDetailActivity
        // instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Constants.userCenterScheme));
        assertEquals(MyInfoDetailActivity.class.getName(), started(me.activity));
    }

    /** The me tab, and the message box, settings and a web page as it opens them, show their own toolbar texts only. */
    @Test
    public void screensShowNoAppNameInTheirToolbar() throws Exception {
        AccountSteps.login(1);
        MyFragment me = openMeTab();
        button(me, R.id.messagebox).performClick();
        Activity box = Host.next(me.activity);
        WebView web = me.webviewFragment.webView;
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, WebPageJobsTest.URL);
        Activity page = Host.next(me.activity);
        button(me, R.id.setting).performClick();
        // Settings is built from the intent the tab started it with, so it opens as it would from
        // the tab.
        Activity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(me.activity).getNextStartedActivityForResult().intent).setup().get();
        for (Activity a : new Activity[] {me.activity, box, page, settings}) {
            String texts = Host.texts(a.getWindow().getDecorView());
            // The failure message lists the screen's texts, so the offending one is visible.
            assertFalse(texts, texts.contains("Cyvaren"));
        }
    }

    @Test
    public void meTabLoggedOutShowsTheLoginViewUntilLogin() {
        MyFragment me = openMeTab();
        assertEquals(View.VISIBLE, me.getView().findViewById(R.id.llayout_login).getVisibility());
        assertFalse(me.webviewFragment.isAdded());
        // Logged out, the web fragment is not added and nothing has been posted.
        assertTrue(POSTS.isEmpty());
        // offline the message box stays shut
        Host.network(null);
        button(me, R.id.messagebox).performClick();
        // With no network, the message box button starts nothing.
        assertNull(started(me.activity));
        Host.network("WIFI");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editText_login_phone)).setText("13800000002");
        ((EditText) login.findViewById(R.id.editText_login_pwd)).setText("654321");
        login.findViewById(R.id.login_btn_login_by_phone).performClick();
        // A login from a separate LoginActivity updates the tab that is already open: it adds the
        // web fragment and posts as user 2.
        assertTrue(Host.pumpUntil(me.webviewFragment::isAdded, 5000));
        Host.pump(100);
        assertEquals(View.GONE, me.getView().findViewById(R.id.llayout_login).getVisibility());
        assertTrue(POSTS.get(0).startsWith(PAGE + "uid=2&pwd="));
    }

    @Test
    public void logoutFromSettingsUpdatesTheMeTab() {
        AccountSteps.login(1);
        MyFragment me = openMeTab();
        button(me, R.id.setting).performClick();
        ShadowActivity.IntentForResult request = shadowOf(me.activity).getNextStartedActivityForResult();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, request.intent).setup().get();
        settings.findViewById(R.id.logout_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog shows a title, a question and two buttons; its positive button clears
        // the login bean and finishes settings.
        assertEquals("提示 | 是否确定安全退出账号？ | 取消 | 确定", Host.texts(confirm.getWindow().getDecorView()));
        confirm.findViewById(R.id.positive_button).performClick();
        assertNull(SerialCacheUtils.getLoginBean());
        assertTrue(settings.isFinishing());
        // Passing settings' own result code back to the tab is what makes it show the login view
        // and blank the page.
        shadowOf(me.activity).callOnActivityResult(request.requestCode, shadowOf(settings).getResultCode(), null);
        Host.pump(100);
        assertEquals(View.VISIBLE, me.getView().findViewById(R.id.llayout_login).getVisibility());
        assertEquals("about:blank", shadowOf(me.webviewFragment.webView).getLastLoadedUrl());
        // The count stays at the first post, so logging out sends no further post.
        assertEquals(1, POSTS.size());
    }

    @Test
    public void pageNotFoundLogsOut() {
        AccountSteps.login(1);
        MyFragment me = openMeTab();
        WebView web = me.webviewFragment.webView;
        // Intercepting the not-found page logs the user out, clearing the stored login bean.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://shop.shopguide.example/notfound.php"));
        assertNull(SerialCacheUtils.getLoginBean());
    }
}
