/*
 * Exercises the push path without the real push service. `deliver` runs `MyPushIntentService` on a
 * message JSON passed under `body`, and the tests read what was posted from the shadow
 * `NotificationManager`. `click` calls `PushClickHandler.launchApp` as the SDK would and returns
 * whatever activity it started. The first test follows one notification through the splash and
 * main screens to the web page named by its custom URI. The second shows that custom messages
 * share one notification id and that a click routes by the extra scheme, or does nothing without
 * one.
 */
package com.cyvaren.dialog2;

import static com.cyvaren.Host.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cyvaren.AccountSteps;
import com.cyvaren.Host;
import com.cyvaren.StandInTest;
import com.cyvaren.activity.BaseUrlWebActivity;
import com.cyvaren.activity.MainActivity;
import com.cyvaren.activity.SplashActivity;
import com.cyvaren.service.MyPushIntentService;
import com.cyvaren.standin.StandInServer;
import com.cyvaren.util.PrefsUtils;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** J44 push: registration, a message delivered to MyPushIntentService, the notification, the click. */
public class PushJobsTest extends StandInTest {

    /**
     * The `url` query parameter holds a percent-encoded web address; its decoded form is the
     * `webview_url` the web page must receive.
     */
    static final String PAGE = "com.cyvaren://Webview?url=http%3A%2F%2Fshop.appsite.example%2Fxieyi.php";

    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        // the push manager is a process-wide singleton; each test has a new application
        ReflectionHelpers.setStaticField(UmengPushManager.class, "instance", null);
        // Read after the singleton is cleared, so the manager built later binds to this test's
        // application.
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** As the push service hands a message over: an intent with the body JSON. */
    private static void deliver(String json) {
        // `create()` then `handleIntent()` runs the service's work synchronously on the test
        // thread.
        Robolectric.buildIntentService(MyPushIntentService.class, new Intent(RuntimeEnvironment.getApplication(),
                MyPushIntentService.class).putExtra("body", json)).create().handleIntent();
    }

    /** The SDK calls the click handler when a notification is tapped. */
    private Intent click(String json) throws Exception {
        // A fresh handler for each click; `getNextStartedActivity` returns null when the handler
        // starts nothing.
        new PushClickHandler(UmengPushManager.getInstance(app)).launchApp(app, new UMessage(new JSONObject(json)));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void pushShowsNotificationWithPictureAndClickRoutesItsUri() throws Exception {
        // Fails unless `MyPushIntentService` is declared so the package manager can resolve it.
        assertNotNull(app.getPackageManager().getServiceInfo(new ComponentName(app, MyPushIntentService.class), 0));
        AccountSteps.login(1);
        // Marks the first launch as done so the splash goes on to the main screen.
        PrefsUtils.putBoolean(app, "app_first_enter", true);
        StandInServer.store().version.addProperty("versionCode", "1"); // no update screen from the splash

        String message = "{\"msg_id\":\"m1\",\"display_type\":\"notification\",\"body\":{\"title\":\"T\",\"text\":\"x\","
                + "\"builder_id\":1,\"custom\":\"" + PAGE + "\"},\"extra\":{\"url\":\"http://img.vendor.example/img/push.png\"}}";
        deliver(message);
        // Posting can wait on the picture download, so this polls instead of checking at once.
        assertTrue(Host.pumpUntil(() -> shadowOf(notifications).size() == 1, 5000));
        // A notification-type message is posted under the hash code of its `msg_id`.
        Notification n = shadowOf(notifications).getNotification("m1".hashCode());
        assertEquals("T", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("x", n.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(n.extras.get(Notification.EXTRA_PICTURE));
        // The picture comes from the extra URL, fetched through the test server.
        assertNotNull(request("GET /img/push.png"));

        Intent open = click(message);
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(Uri.parse(PAGE), open.getData());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, open).setup().get();
        // Lets the splash delay run out before taking the activity it started.
        Host.pump(1700);
        Activity main = Host.next(splash);
        assertEquals(MainActivity.class, main.getClass());
        // The main screen receives the same data URI and then opens the web page from it.
        assertEquals(Uri.parse(PAGE), main.getIntent().getData());
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(BaseUrlWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://shop.appsite.example/xieyi.php", page.getStringExtra("webview_url"));

        // MainActivity registered with the stand-in: no token, so none is kept or posted
        assertEquals("", PrefsUtils.getString(app, "um_token"));
        assertNull(request("um/regist"));
    }

    @Test
    public void customMessagesShowTheirOwnTextsAndPicturesAndClicksWithoutCustom() throws Exception {
        // two in a row, the first with a picture: each shows its own title, text and picture (or none)
        deliver("{\"msg_id\":\"m2\",\"display_type\":\"custom\",\"body\":{\"title\":\"T\",\"text\":\"x\",\"builder_id\":1},"
                + "\"extra\":{\"url\":\"http://img.vendor.example/img/push.png\"}}");
        assertTrue(Host.pumpUntil(() -> shadowOf(notifications).size() == 1, 5000));
        // Custom messages post under the fixed id 12, so the next one replaces this one.
        Notification n = shadowOf(notifications).getNotification(12);
        assertEquals("T | x", n.extras.getString(Notification.EXTRA_TITLE) + " | " + n.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(n.extras.get(Notification.EXTRA_PICTURE));
        deliver("{\"msg_id\":\"m3\",\"display_type\":\"custom\",\"body\":{\"title\":\"T2\",\"text\":\"y\",\"builder_id\":1}}");
        // Waits until a different `Notification` object sits under id 12.
        assertTrue(Host.pumpUntil(() -> shadowOf(notifications).getNotification(12) != n, 5000));
        Notification second = shadowOf(notifications).getNotification(12);
        assertEquals("T2 | y", second.extras.getString(Notification.EXTRA_TITLE) + " | " + second.extras.getString(Notification.EXTRA_TEXT));
        // Without an extra URL the second message has no picture; the first one's picture is not
        // carried over.
        assertNull(second.extras.get(Notification.EXTRA_PICTURE));
        // an empty extra url: no picture to fetch, the message still shows
        deliver("{\"msg_id\":\"m4\",\"display_type\":\"custom\",\"body\":{\"title\":\"T3\",\"text\":\"z\",\"builder_id\":1},\"extra\":{\"url\":\"\"}}");
        // An empty URL fetches nothing, yet the title still updates.
        assertTrue(Host.pumpUntil(() -> "T3".equals(shadowOf(notifications).getNotification(12).extras.getString(Notification.EXTRA_TITLE)), 5000));

        // The body has no `custom` field, so the extra `scheme` becomes the splash intent's data.
        Intent open = click("{\"body\":{},\"extra\":{\"scheme\":\"com.cyvaren://usercenter\"}}");
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("com.cyvaren://usercenter", open.getDataString());
        // With neither `custom` nor `scheme`, no activity is started.
        assertNull(click("{\"body\":{}}"));
    }
}
