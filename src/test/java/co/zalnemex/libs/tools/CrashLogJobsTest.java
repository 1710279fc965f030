package co.zalnemex.libs.tools;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;
import android.text.format.DateFormat;

import com.cyvaren.Host;
import com.cyvaren.StandInTest;
import com.cyvaren.standin.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

/** Issue 13 (J45 and J1's crash handler): crash capture into the log file and the log upload. */
public class CrashLogJobsTest extends StandInTest {

    Application app;
    File oldLog;

    @Before
    public void freshProcess() throws Exception {
        // the closing log upload of the previous test's application (ContextUtil.onTerminate) ends first
        for (int quiet = 0, tries = 0; quiet < 4 && tries < 200; tries++) {
            Thread.sleep(50);
            quiet = noLogTaskRuns() ? quiet + 1 : 0;
        }
        app = RuntimeEnvironment.getApplication();
        // LogHelper keeps the Application it first saw; on a device each run is a new process
        LogHelper.appContext = app;
        LogHelper.logDirectory = app.getCacheDir() + "/log";
        new File(LogHelper.logDirectory).mkdirs();
        oldLog = new File(LogHelper.logDirectory, "2020_01_01.log");
        try (FileOutputStream out = new FileOutputStream(oldLog)) {
            out.write("an earlier day's log".getBytes(StandardCharsets.UTF_8));
        }
    }

    static boolean noLogTaskRuns() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().matches("co\\.zalnemex\\.libs\\.tools\\..*Task")) {
                    return false;
                }
            }
        }
        return true;
    }

    static String today() {
        return DateFormat.format("yyyy_MM_dd", System.currentTimeMillis()) + ".log";
    }

    /** The content of the log file of that name, holding that text, that the stand-in received, or null. */
    static String uploaded(String name, String text) {
        synchronized (StandInServer.store().logs) {
            for (StandInServer.Req r : StandInServer.store().logs) {
                StandInServer.Part file = r.files.get("file");
                String content = file == null ? "" : new String(file.bytes, StandardCharsets.UTF_8);
                if (file != null && name.equals(file.filename) && content.contains(text)) {
                    return r.host + " " + r.line + "\n" + content;
                }
            }
        }
        return null;
    }

    @Test
    public void crashIsLoggedWithDeviceAndAppDetailsAndUploaded() throws Exception {
        StandInServer.store().logs.clear();
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom", new IOException("disk gone"));
        });
        crashing.start();
        assertTrue(Host.pumpUntil(() -> uploaded(today(), "boom") != null, 5000));
        String log = uploaded(today(), "boom");
        assertTrue(log, log.startsWith("logs.example:81 POST /adnroid_debug_upload_log/upload.php?d=robolectric&sdk=35&ai=&vc=1&vn=1.0&sw="));
        assertTrue(log, log.contains("\nCreateLogTime:\t"));
        assertTrue(log, log.contains("versionName:\t1.0\r\nversionCode:\t1\r\npackageName:\tcom.cyvaren\r\n"));
        assertTrue(log, log.contains("MODEL:\trobolectric\r\n") && log.contains("lastUpdateTime:\t"));
        assertTrue(log, log.contains("error:\tCrashHandler\tjava.lang.IllegalStateException: boom"));
        assertTrue(log, log.contains("error:\tCrashHandler\tjava.io.IOException: disk gone"));
        // the crashed thread is held 5 s, then the process is ended (the app does not hang on a dead thread)
        assertTrue(crashing.isAlive());
        crashing.join(6000);
        assertFalse(crashing.isAlive());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
    }

    @Test
    public void screenOffUploadsTheEarlierLogs() throws Exception {
        LogHelper.debug("test", "today's entry");
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertTrue(Host.pumpUntil(() -> !oldLog.exists(), 5000));
        assertNotNull(uploaded("2020_01_01.log", "an earlier day's log"));
        // today's log is still being written: it stays
        Host.pump(300);
        assertNull(uploaded(today(), "today's entry"));
        assertTrue(new File(LogHelper.logDirectory, today()).exists());
    }

    @Test
    public void uploadWaitsForANetworkAndAnErrorLogStartsItsOwnFile() throws Exception {
        StandInServer.store().logs.clear();
        Host.network(null);
        app.sendBroadcast(new Intent("co.zg.libs.tools.ACTION_UPLOAD_LOG_FILE"));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Host.pump(1000);
        assertTrue(oldLog.exists());
        assertNull(uploaded("2020_01_01.log", ""));

        // the error-log request uploads today's log even with no file yet: the upload's own entry starts it
        new File(LogHelper.logDirectory, today()).delete();
        app.sendBroadcast(new Intent("co.zg.libs.tools.ACTION_ERROR_LOG"));
        String entry = "debug:\tLOG\tfile " + LogHelper.logDirectory + "/" + today();
        assertTrue(Host.pumpUntil(() -> uploaded(today(), entry) != null, 5000));
        assertTrue(uploaded(today(), entry).contains("\nCreateLogTime:\t"));
    }
}
