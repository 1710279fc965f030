/*
 * Tests the update flow against StandInServer: a version check that finds a newer versionCode, the
 * ApkDownloadActivity it starts, the download notification and the install intent, plus the
 * up-to-date, cancel and failed-download cases. offerVersion2 seeds every test with an offer of
 * versionCode 2, and some tests then point the url at slowApk, whose latch lets them see the
 * download in progress before it completes. download drains started activities to find and build
 * the download screen, notice and noticeText read the posted notification, and stop tears down the
 * settings screen and the slow server after each test.
 */
package com.cyvaren.dialog2;

import static com.cyvaren.activity.SettingsJobsTest.dialog;
import static com.cyvaren.activity.SettingsJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import com.cyvaren.Host;
import com.cyvaren.R;
import com.cyvaren.StandInTest;
import com.cyvaren.activity.ApkDownloadActivity;
import com.cyvaren.activity.SettingsActivity;
import com.cyvaren.activity.SettingsJobsTest;
import com.cyvaren.activity.SplashActivity;
import com.cyvaren.standin.StandInServer;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J40: version check, APK download with its notification, install; latest version; failed download. */
public class UpdateJobsTest extends StandInTest {

    /**
     * Runs before each test, so every test starts with version 2 on offer; the latest-version test
     * lowers versionCode to 1, and two tests replace the url with slowApk's.
     */
    @Before
    public void offerVersion2() {
        StandInServer.store().version.addProperty("versionCode", "2");
        StandInServer.store().version.addProperty("url", "http://api.app.example/download/app-release.apk");
    }

    /** The ApkDownloadActivity the app starts (through the application) within the time, set up; or null. */
    static ApkDownloadActivity download(long millis) {
        // A one-element array lets the lambda record the intent it finds, which it could not do
        // with a plain local variable.
        Intent[] found = new Intent[1];
        Host.pumpUntil(() -> {
            Intent i;
            // Drains the application's queue of started activities, dropping any that are not the
            // download screen, and stops as soon as one is found so later intents stay queued.
            while (found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(ApkDownloadActivity.class.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        }, millis);
        // The found intent goes to buildActivity so its extras reach the activity, and setup runs
        // it through its start; null when none started in time, which download(0) uses to assert
        // that no download began.
        return found[0] == null ? null : Robolectric.buildActivity(ApkDownloadActivity.class, found[0]).setup().get();
    }

    /**
     * Serves a 4 KB APK at the returned URL: the first 1 KB at once, the rest once the latch opens
     * (so the download is seen in progress, as a real APK's would be).
     */
    static String slowApk(CountDownLatch rest) throws Exception {
        // Port 0 makes the system pick a free port on the address api.app.example resolves to, and
        // the returned URL is built from that port.
        slow = HttpServer.create(new InetSocketAddress(InetAddress.getByName("api.app.example"), 0), 0);
        slow.createContext("/", x -> {
            // Declares the full 4096 bytes up front, so the client knows the total while only 1024
            // have arrived and can report partial progress.
            x.sendResponseHeaders(200, 4096);
            try (OutputStream os = x.getResponseBody()) {
                os.write(new byte[1024]);
                os.flush();
                // Holds back the remaining 3072 bytes until the test opens the latch, or for at
                // most 10 seconds, after which they are written anyway.
                rest.await(10, TimeUnit.SECONDS);
                os.write(new byte[3072]);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that await cleared, so the server thread still sees
                // the interruption.
                Thread.currentThread().interrupt();
            }
        });
        slow.start();
        return "http://api.app.example:" + slow.getAddress().getPort() + "/app.apk";
    }

    /**
     * Static so that stop can shut it down after each test; it stays null in tests that never call
     * slowApk.
     */
    static HttpServer slow;

    @After
    public void stop() {
        SettingsJobsTest.stopSettings();
        // stop(0) closes without waiting for open exchanges, and resetting the field keeps the
        // next test's stop from closing it again.
        if (slow != null) {
            slow.stop(0);
            slow = null;
        }
    }

    static Notification notice() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Looks up the notification posted with tag "notify" and id 1; null when none is showing,
        // as the cancel case asserts.
        return shadowOf(nm).getNotification("notify", 1);
    }

    static String noticeText() {
        Notification n = notice();
        Context c = RuntimeEnvironment.getApplication();
        // Inflates the notification's custom content view into a throwaway FrameLayout to read its
        // texts, and returns an empty string when nothing is posted so the polling predicates can
        // call contains safely.
        return n == null ? "" : Host.texts(n.contentView.apply(c, new FrameLayout(c)));
    }

    static File apk() {
        // The file UpdateChecker names for version 2's APK; tests delete it first so any later
        // length check measures only this run's download.
        return new File(new UpdateChecker().apkFile("com.cyvaren.2.apk").getPath());
    }

    @Test
    public void updateFromSettings() throws Exception {
        // The latch keeps the last 3 KB back until the progress notification has been seen.
        CountDownLatch rest = new CountDownLatch(1);
        StandInServer.store().version.addProperty("url", slowApk(rest));
        apk().delete();
        SettingsActivity settings = SettingsJobsTest.openSettings();
        settings.findViewById(R.id.settings_version).performClick();
        ApkDownloadActivity a = download(10000);
        assertNotNull(a);
        // The check posts the installed version code, 1, together with a channel.
        StandInServer.Req check = Host.request("POST /api/v1/version.php");
        assertEquals("1", check.params.get("versioncode"));
        assertEquals("offical", check.params.get("channel"));
        // With the APK deleted, the dialog offers to download it, unlike the Wi-Fi silent check,
        // where the file already exists by the time the dialog shows.
        assertTrue(dialog(), dialog().contains(a.getString(R.string.apk_install_hint_redownload)));
        tap(R.id.positive_button);
        // Progress shows while only 1 KB has arrived, because the latch still holds the rest.
        assertTrue(Host.pumpUntil(() -> noticeText().contains("下载进度"), 10000));
        rest.countDown();
        assertTrue(Host.pumpUntil(() -> noticeText().contains("下载完成,点击安装"), 10000));
        // The completion notification's contentIntent is a PendingIntent, and the intent saved in
        // it is the install intent.
        Intent install = shadowOf(notice().contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk().getPath(), install.getData().getPath());
        // A length of 4096 confirms both parts, 1024 and 3072 bytes, reached the file.
        assertEquals(4096, apk().length());
    }

    /** The splash's silent check: on Wi-Fi it downloads first and then offers to install; on mobile data it asks first. */
    @Test
    public void silentCheckDownloadsOnlyOnWifi() throws Exception {
        apk().delete();
        // Building the splash starts its silent check on the default network; the second half of
        // the test switches to mobile data.
        Robolectric.buildActivity(SplashActivity.class).setup();
        ApkDownloadActivity a = download(10000);
        assertNotNull(a);
        assertTrue(apk().length() > 0);
        assertTrue(dialog(), dialog().contains(a.getString(R.string.apk_install_hint)));
        tap(R.id.positive_button);
        // Here the install intent is started by the download screen itself, not through a
        // notification.
        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(apk().getPath(), install.getData().getPath());

        Host.network("MOBILE");
        apk().delete();
        // Marks how many requests exist now, so only those sent after the switch to mobile data
        // are inspected.
        int before = StandInServer.requests().size();
        new UpdateChecker().checkUpdate();
        a = download(10000);
        assertNotNull(a);
        assertTrue(dialog(), dialog().contains(a.getString(R.string.apk_install_hint_redownload)));
        // No request since the mark names an .apk, so on mobile data the app asks before
        // downloading anything.
        assertFalse(StandInServer.requests().subList(before, StandInServer.requests().size()).toString().contains(".apk"));
        // File.length returns 0 for a file that does not exist, so this confirms nothing was
        // written.
        assertEquals(0, apk().length());
    }

    @Test
    public void latestVersionRetryCloseAndFailedDownload() throws Exception {
        SettingsActivity settings = SettingsJobsTest.openSettings();
        // A versionCode of 1 equals the code the app sends, so the check reports it is up to date.
        StandInServer.store().version.addProperty("versionCode", "1");
        settings.findViewById(R.id.settings_version).performClick();
        assertTrue(Host.pumpUntil(() -> ShadowDialog.getLatestDialog() != null, 10000));
        // dialog() joins the dialog's texts with " | ": the tip, then its only button.
        assertEquals(settings.getString(R.string.tip_is_latest_version) + " | 确定", dialog());
        assertNull(download(0));

        CountDownLatch rest = new CountDownLatch(1);
        StandInServer.store().version.addProperty("versionCode", "2");
        StandInServer.store().version.addProperty("url", slowApk(rest));
        settings.findViewById(R.id.settings_version).performClick();
        ApkDownloadActivity a = download(10000);
        // The negative button closes the offer: the screen finishes, and after 300 ms of pumping
        // still no notification has been posted.
        tap(R.id.negative_button);
        assertTrue(a.isFinishing());
        Host.pump(300);
        assertNull(notice());

        settings.findViewById(R.id.settings_version).performClick();
        // The returned activity is not needed, because tap acts on the latest dialog.
        download(10000);
        tap(R.id.positive_button);
        assertTrue(Host.pumpUntil(() -> noticeText().contains("下载进度"), 10000));
        // The network is cut once 1 KB has arrived and only then is the server's remainder
        // released, so the download must end in the failure text rather than completion.
        Host.network(null);
        rest.countDown();
        assertTrue(Host.pumpUntil(() -> noticeText().contains("下载失败"), 10000));
    }
}
