/*
 * Robolectric tests for the settings screen and the debug refresh list. openSettings builds each
 * settings screen and keeps its controller in OPEN, and the @After method pauses and stops all of
 * them, so other test classes that call openSettings should also call stopSettings. Small helpers
 * make files of a given size, read a screen's or the latest dialog's texts, and click a button in
 * the latest dialog. The settings test checks the web cache removal, the shown cache size, a cache
 * clear that only happens on confirm, and a logout row shown only when logged in.
 */
package com.cyvaren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaren.AccountSteps;
import com.cyvaren.Host;
import com.cyvaren.R;
import com.cyvaren.StandInTest;
import com.cyvaren.dialog2.ShareHelper;
import com.cyvaren.extras.ExtraBuilder;
import com.cyvaren.util.FileUtils;
import com.cyvaren.util.SerialCacheUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** J36 settings, J47 the debug refresh screen. */
public class SettingsJobsTest extends StandInTest {

    @Before
    public void device() {
        // as on a phone, the disk cache lives on the (mounted) external storage
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Static so that the static openSettings and stopSettings can be called from other test
     * classes; it is emptied on each stop.
     */
    static final List<ActivityController<SettingsActivity>> OPEN = new ArrayList<>();

    /** Opens the settings screen as a user does; stopSettings() stops it (EventBus would keep it past the test). */
    public static SettingsActivity openSettings() {
        // The controller is kept, not only the activity, so it can be paused and stopped later.
        OPEN.add(Robolectric.buildActivity(SettingsActivity.class).setup());
        return OPEN.get(OPEN.size() - 1).get();
    }

    @After
    public void stop() {
        stopSettings();
    }

    public static void stopSettings() {
        for (ActivityController<SettingsActivity> c : OPEN) {
            c.pause().stop();
        }
        // Emptied so that a later stop does not pause and stop these controllers a second time.
        OPEN.clear();
    }

    static File fill(File dir, String name, long size) throws Exception {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        // setLength makes a file of the given size without writing its bytes; for example, 60L <<
        // 20 is 60 MiB.
        try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
            r.setLength(size);
        }
        return f;
    }

    static String screen(android.app.Activity a) {
        return Host.texts(a.getWindow().getDecorView());
    }

    /** The texts of the latest dialog. */
    public static String dialog() {
        return Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    public static void tap(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    @Test
    public void settings() throws Exception {
        // A 60 MiB file under webviewCache in the app cache dir; the wait shows that opening
        // settings deletes it.
        File web = fill(RuntimeEnvironment.getApplication().getCacheDir(), "webviewCache/data_1", 60L << 20);
        SettingsActivity out = openSettings();
        assertTrue(Host.pumpUntil(() -> !web.exists(), 10000));
        assertTrue(screen(out), screen(out).contains("设定"));
        assertEquals("版本 1.0", ((TextView) out.findViewById(R.id.version_info)).getText().toString());
        // Logged out, the logout row stays hidden.
        assertEquals(View.GONE, out.findViewById(R.id.logout_btn_wrapper).getVisibility());

        AccountSteps.login(1);
        // 300 KiB in the disk cache, which the size field then shows as a number starting with
        // 300.
        File junk = fill(FileUtils.getDiskCacheDir(out), "junk.bin", 300 * 1024);
        SettingsActivity a = openSettings();
        TextView size = a.findViewById(R.id.cache_size);
        assertTrue(Host.pumpUntil(() -> size.getText().toString().startsWith("300."), 10000));
        assertEquals(View.VISIBLE, a.findViewById(R.id.logout_btn_wrapper).getVisibility());

        // only the confirmed clear clears: not another part's event, not the dialog's cancel
        EventBus.getDefault().post(new ExtraBuilder().setTarget(ShareHelper.class.getSimpleName()).build());
        a.findViewById(R.id.settings_clean_cache).performClick();
        assertEquals("确定清除缓存吗？ | 取消 | 清除", dialog());
        tap(R.id.negative_button);
        Host.pump(300);
        // The file survives both the event aimed at ShareHelper and the cancel button.
        assertTrue(junk.exists());
        a.findViewById(R.id.settings_clean_cache).performClick();
        tap(R.id.positive_button);
        // Only the positive button clears: the file is gone, the size reads 0bytes, and the cached
        // login stays.
        assertTrue(Host.pumpUntil(() -> "缓存清除成功".equals(Host.toast()), 10000));
        assertFalse(junk.exists());
        assertEquals("0bytes", size.getText().toString());
        assertNotNull(SerialCacheUtils.getLoginBean());

        a.findViewById(R.id.logout_btn).performClick();
        assertTrue(dialog().contains("是否确定安全退出账号？"));
    }

    /** Reached only under Constants.debugMode: started directly. */
    @Test
    public void debugRefreshScreen() {
        TestRefreshActivity t = Robolectric.buildActivity(TestRefreshActivity.class).setup().get();
        // The first child of the content view is the RecyclerView used below.
        ViewGroup list = (ViewGroup) ((ViewGroup) t.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(screen(t), screen(t).contains("item 0 | item 1"));
        // the last row (the header row comes first)
        ((RecyclerView) list).scrollToPosition(((RecyclerView) list).getAdapter().getItemCount() - 1);
        Host.pump(100);
        // Scrolled to the last adapter position, the screen ends with items 18 and 19.
        assertTrue(screen(t), screen(t).endsWith("item 18 | item 19"));
        ((RecyclerView) list).scrollToPosition(0);
        Host.pump(100);
        // Child 2 is item 1 because the header row and item 0 come first; its click shows its
        // label as a toast.
        list.getChildAt(2).performClick();
        Host.pump(100);
        assertEquals("item 1", Host.toast());

        // Dragging the list down starts a refresh, so the spinner shows.
        Host.drag(list, 600, 60);
        View spinner = t.findViewById(R.id.circle_progress_bar);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // a tap while it refreshes reaches its row
        View row = list.getChildAt(3);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down and up at x 10, on the vertical centre of child 3, while the refresh runs;
            // that row gets the click.
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, row.getTop() + row.getHeight() / 2f, 0));
        }
        Host.pump(100);
        assertEquals("item 2", Host.toast());
        // About 1500 ms later the refresh has ended and the spinner is gone.
        Host.pump(1500);
        assertEquals(View.GONE, spinner.getVisibility());
    }
}
