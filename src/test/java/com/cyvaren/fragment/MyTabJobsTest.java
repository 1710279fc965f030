package com.cyvaren.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.cyvaren.AccountSteps;
import com.cyvaren.Host;
import com.cyvaren.R;
import com.cyvaren.activity.MainActivity;
import com.cyvaren.standin.StandInServer;
import com.cyvaren.util.Constants;
import com.cyvaren.util.PrefsUtils;
import com.cyvaren.util.SerialCacheUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** J26 the "me" tab and J38 logout. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountSteps.PostingWebView.class)
public class MyTabJobsTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Before
    public void setUp() {
        ShadowLog.stream = System.out;
        Host.network("WIFI");
        AccountSteps.PostingWebView.POSTS.clear();
        PrefsUtils.putBoolean2(RuntimeEnvironment.getApplication(), "app_first_enter", true);
    }

    static MyFragment openMeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setData(Uri.parse(Constants.userCenterScheme))).setup().get();
        Host.pump(300);
        return (MyFragment) main.getSupportFragmentManager().findFragmentByTag("tab3");
    }

    @Test
    public void meTabLoggedInThenLogout() throws Exception {
        AccountSteps.login(1);
        MyFragment me = openMeTab();
        System.out.println("login view " + me.getView().findViewById(R.id.llayout_login).getVisibility() + " added " + me.webviewFragment.isAdded());
        System.out.println(AccountSteps.PostingWebView.POSTS);
        View toolbar = me.activity.getSupportActionBar().getCustomView();
        toolbar.findViewById(R.id.messagebox).performClick();
        System.out.println("next " + shadowOf(me.activity).getNextStartedActivity());
        toolbar.findViewById(R.id.setting).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(me.activity).getNextStartedActivityForResult();
        System.out.println("settings " + settings.intent + " " + settings.requestCode);
        com.cyvaren.activity.SettingsActivity s = (com.cyvaren.activity.SettingsActivity) Robolectric.buildActivity(com.cyvaren.activity.SettingsActivity.class, settings.intent).setup().get();
        s.findViewById(R.id.logout_btn).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println(Host.texts(d.getWindow().getDecorView()));
        d.findViewById(R.id.positive_button).performClick();
        System.out.println("settings finishing " + s.isFinishing() + " bean " + SerialCacheUtils.getLoginBean());
        shadowOf(me.activity).callOnActivityResult(settings.requestCode, shadowOf(s).getResultCode(), null);
        Host.pump(300);
        System.out.println("login view " + me.getView().findViewById(R.id.llayout_login).getVisibility());
        WebView web = me.webviewFragment.webView;
        System.out.println("web " + shadowOf(web).getLastLoadedUrl() + " " + AccountSteps.PostingWebView.POSTS);
    }

    @Test
    public void meTabLoggedOutThenLogin() throws Exception {
        MyFragment me = openMeTab();
        System.out.println("login view " + me.getView().findViewById(R.id.llayout_login).getVisibility() + " added " + me.webviewFragment.isAdded());
        me.getView().findViewById(R.id.llayout_login).performClick();
        System.out.println("next " + shadowOf(me.activity).getNextStartedActivity());
        AccountSteps.login(2);
        de.greenrobot.event.EventBus.getDefault().post(new com.cyvaren.extras.ExtraBuilder().setData(SerialCacheUtils.getLoginBean()).setTarget(MyFragment.class.getSimpleName()).build());
        Host.pump(300);
        System.out.println("login view " + me.getView().findViewById(R.id.llayout_login).getVisibility() + " added " + me.webviewFragment.isAdded());
        System.out.println(AccountSteps.PostingWebView.POSTS);
        Host.network("MOBILE");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.pump(300);
        System.out.println(AccountSteps.PostingWebView.POSTS);
    }
}
