package com.cyvaren.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyvaren.Host;
import com.cyvaren.R;
import com.cyvaren.bean.LoginBean;
import com.cyvaren.dialog2.ShareHelper;
import com.cyvaren.extras.ExtraBuilder;
import com.cyvaren.standin.StandInServer;
import com.cyvaren.util.SerialCacheUtils;
import com.cyvaren.widget.RefreshableRecyclerView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    static File fill(File dir, String name, long size) throws Exception {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
            r.setLength(size);
        }
        return f;
    }

    static String screen(android.app.Activity a) {
        return Host.texts(a.getWindow().getDecorView());
    }

    @Test
    public void settings() throws Exception {
        ShadowLog.stream = System.out;
        Host.network("WIFI");
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        File web = fill(cache, "webviewCache/data_1", 60L << 20);
        SettingsActivity out = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Host.pump(300);
        System.out.println("OUT " + screen(out) + " web " + web.exists());
        SerialCacheUtils.writeInternal("login_bean", new LoginBean() {{ setIsLogin(true); }});
        File junk = fill(cache, "junk.bin", 300 * 1024);
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Host.pump(300);
        System.out.println("IN " + screen(a));
        EventBus.getDefault().post(new ExtraBuilder().setTarget(ShareHelper.class.getSimpleName()).build());
        Host.pump(300);
        System.out.println("junk after share event " + junk.exists());
        a.findViewById(R.id.settings_clean_cache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.negative_button).performClick();
        Host.pump(300);
        System.out.println("junk after cancel " + junk.exists());
        a.findViewById(R.id.settings_clean_cache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        Host.pump(500);
        System.out.println("CLEARED " + screen(a) + " toast " + Host.toast() + " junk " + junk.exists() + " login " + SerialCacheUtils.getLoginBean());
    }

    @Test
    public void pages() throws Exception {
        ShadowLog.stream = System.out;
        Host.network("WIFI");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), BaseUrlWebActivity.class)
                .putExtra("webview_url", "http://shop.appsite.example/xieyi.php").putExtra("webview_refresh", false);
        BaseUrlWebActivity a = Robolectric.buildActivity(BaseUrlWebActivity.class, in).setup().get();
        Host.pump(300);
        WebView wv = a.webView != null ? a.webView : findWeb(a.getWindow().getDecorView());
        System.out.println("AGREE " + screen(a) + " url " + shadowOf(wv).getLastLoadedUrl());
        in = new Intent(RuntimeEnvironment.getApplication(), BaseUrlWebActivity.class)
                .putExtra("webview_url", "http://shop.appsite.example/ask.php").putExtra("webview_refresh", false);
        a = Robolectric.buildActivity(BaseUrlWebActivity.class, in).setup().get();
        Host.pump(300);
        wv = findWeb(a.getWindow().getDecorView());
        HttpURLConnection c = (HttpURLConnection) new URL(shadowOf(wv).getLastLoadedUrl()).openConnection();
        c.setInstanceFollowRedirects(false);
        c.setDoOutput(true);
        c.getOutputStream().write("content=%E5%A5%BD".getBytes());
        String next = new URL(new URL(shadowOf(wv).getLastLoadedUrl()), c.getHeaderField("Location")).toString();
        System.out.println("ASK " + c.getResponseCode() + " " + next);
        boolean handled = shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, next);
        Host.pump(200);
        System.out.println("handled " + handled + " finishing " + a.isFinishing() + " toast " + Host.toast() + " fb " + StandInServer.store().feedback);
        SuggestionActivity s = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        Host.pump(200);
        System.out.println("SUGG " + screen(s) + " " + s.isFinishing());
        ChangeCityActivity cc = Robolectric.buildActivity(ChangeCityActivity.class).setup().get();
        System.out.println("CITY " + screen(cc));
        TestRefreshActivity t = Robolectric.buildActivity(TestRefreshActivity.class).setup().get();
        Host.pump(200);
        RefreshableRecyclerView list = (RefreshableRecyclerView) ((android.view.ViewGroup) t.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("TEST " + screen(t));
        list.getChildAt(2).performClick();
        System.out.println("toast " + Host.toast());
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 600; y += 60) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
            Host.pump(20);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 600, 0));
        System.out.println("spinner " + t.findViewById(R.id.circle_progress_bar).getVisibility() + " " + screen(t));
        Host.pump(1500);
        System.out.println("spinner " + t.findViewById(R.id.circle_progress_bar).getVisibility() + " " + screen(t));
    }

    static WebView findWeb(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView w = findWeb(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
