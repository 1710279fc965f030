/*
 * Tests the message box and the push toggles against StandInServer. sent() filters the recorded
 * requests by /api/v1/ path, and requests() reduces message calls to "path#page" or
 * "path#message_id" strings, so a whole sequence is checked in one assertion. The message box test
 * runs in order in one activity: load, tap, paging and pull-refresh, delete via long-press, then
 * clear-all. Later steps depend on the request count and store contents earlier steps leave. The
 * push test loads the toggles from usercenter.php and posts each change to it.
 */
package com.cyvaren.activity;

import static com.cyvaren.AccountSteps.login;
import static com.cyvaren.Host.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.cyvaren.Host;
import com.cyvaren.R;
import com.cyvaren.StandInTest;
import com.cyvaren.bean.LoginBean;
import com.cyvaren.standin.StandInServer;
import com.cyvaren.util.SerialCacheUtils;
import com.rey.material.widget.Switch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J35 message box and J37 push toggles. */
public class MessagePushJobsTest extends StandInTest {

    /** The requests to the given endpoints (other tests' late background calls may arrive too). */
    private static List<StandInServer.Req> sent(String paths) {
        // Iterates over a copy, since network threads may add requests during the loop.
        List<StandInServer.Req> out = new ArrayList<>();
        for (StandInServer.Req r : new ArrayList<>(StandInServer.requests())) {
            // paths is a regex matched against the whole path: "message_.*" takes both
            // "/api/v1/message_box.php" and "/api/v1/message_del.php".
            if (r.path.matches("/api/v1/(" + paths + ")")) {
                out.add(r);
            }
        }
        return out;
    }

    private static List<String> requests() {
        List<String> out = new ArrayList<>();
        for (StandInServer.Req r : sent("message_.*")) {
            // page wins over message_id, and with neither only the path remains, e.g.
            // "message_del_all.php".
            out.add(r.path.replace("/api/v1/", "") + (r.params.containsKey("page") ? "#" + r.params.get("page")
                    : r.params.containsKey("message_id") ? "#" + r.params.get("message_id") : ""));
        }
        return out;
    }

    private static DialogFragment longPress(MessageBoxActivity a, int position) {
        // Calls the listener directly with a null view; the position counts the refresh header as
        // row 0.
        a.listView.getOnItemLongClickListener().onItemLongClick(a.listView, null, position, 0);
        // Commits the dialog's show transaction, so findFragmentByTag can find it.
        a.getSupportFragmentManager().executePendingTransactions();
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("MessageBoxActivity");
    }

    @Test
    public void messageBoxListsPagesOpensDeletesOneAndClearsAll() throws Exception {
        login(1);
        final MessageBoxActivity a = Robolectric.buildActivity(MessageBoxActivity.class).setup().get();
        // User 1 has two messages in the store.
        assertTrue(Host.pumpUntil(() -> a.adapter.getCount() == 2, 5000));
        String texts = Host.texts(a.listView);
        // The .+ parts accept each message's date line.
        assertTrue(texts, texts.matches(".*新的评论 \\| .+ \\| 小红评论了你的话题 \\| 欢迎 \\| .+ \\| 欢迎使用本应用.*"));
        // The box request carries the user's stored password.
        assertEquals(StandInServer.store().user(1).pwd, sent("message_box.php").get(0).params.get("pwd"));

        // a tap routes the message's act (row 1; the refresh header is row 0)
        a.listView.performItemClick(a.listView.getChildAt(1), 1, 0);
        Intent open = shadowOf(a).getNextStartedActivity();
        // The tapped message's act opens BaseUrlWebActivity with the URL extra.
        assertEquals(BaseUrlWebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://shop.mall.example/personal.php?view_uid=2", open.getStringExtra("webview_url"));

        // load-more asks for page 2, which is empty, and then stops; a pull reloads page 1
        a.listView.onScrollStateChanged(a.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Lets the page 2 request be answered; since page 2 came back empty, the second idle asks
        // for nothing more.
        Host.pump(300);
        a.listView.onScrollStateChanged(a.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        long t = SystemClock.uptimeMillis();
        // A single move from y 10 to 600 drags the list down far enough to refresh.
        a.listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        a.listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 600, 0));
        a.listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 600, 0));
        // Three requests are expected: page 1 on load, page 2 on load-more, and page 1 again on
        // refresh; the count stays at 2.
        assertTrue(Host.pumpUntil(() -> requests().size() == 3 && a.adapter.getCount() == 2, 5000));
        Host.pump(100);
        assertEquals(Arrays.asList("message_box.php#1", "message_box.php#2", "message_box.php#1"), requests());
        assertEquals(2, a.adapter.getCount());

        // long-press: the delete dialog; cancel deletes nothing, confirm deletes that message only
        DialogFragment d = longPress(a, 2);
        assertEquals("确定删除这条消息吗？ | 取消 | 删除", Host.texts(d.getDialog().getWindow().getDecorView()));
        d.getDialog().findViewById(R.id.tv_cancel_oper).performClick();
        a.getSupportFragmentManager().executePendingTransactions();
        // Cancel dismisses the dialog without sending a request.
        assertFalse(d.isAdded());
        d = longPress(a, 2);
        d.getDialog().findViewById(R.id.tv_confirm_oper).performClick();
        final DialogFragment shown = d;
        assertTrue(Host.pumpUntil(() -> !shown.isAdded(), 5000));
        // The fourth request deletes message 501, the one in row 2.
        assertEquals("message_del.php#501", requests().get(3));
        assertEquals(4, requests().size());
        assertEquals("操作成功", Host.toast());
        assertEquals(1, a.adapter.getCount());
        assertFalse(Host.texts(a.listView).contains("欢迎使用本应用"));
        // The store started with three messages, two of them user 1's.
        assertEquals(2, StandInServer.store().messages.size());

        // clear all: confirm, then the list empties and the empty title shows; user 2's message stays
        a.findViewById(R.id.toolbar_btn_discard).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(confirm.getWindow().getDecorView()).contains("确定清空全部消息吗？"));
        // The positive button of the confirm dialog runs the clear.
        confirm.findViewById(R.id.positive_button).performClick();
        assertTrue(Host.pumpUntil(() -> a.adapter.getCount() == 0, 5000));
        assertEquals("message_del_all.php", requests().get(4));
        // The title view shows once the list is empty.
        assertEquals(View.VISIBLE, a.titleView.getVisibility());
        assertEquals(1, StandInServer.store().messages.size());
        // Only user 2's message is left in the store.
        assertEquals(2, StandInServer.store().messages.get(0).uid);
    }

    @Test
    public void messageBoxLoggedOutGoesToLogin() throws Exception {
        // A LoginBean with no fields set is treated as logged out.
        SerialCacheUtils.writeInternal("login_bean", new LoginBean());
        MessageBoxActivity a = Robolectric.buildActivity(MessageBoxActivity.class).setup().get();
        Host.pump(200);
        assertEquals(PleaseLoginOrRegisterActivity.class.getName(), started(a));
        // No message request goes out before the redirect.
        assertTrue(sent("message_.*").isEmpty());
    }

    /**
     * Gives "1" or "0" per laid-out row, in child order; "101" means rows 0 and 2 are on.
     */
    private static String switches(RecyclerView rv) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.append(((Switch) rv.getChildAt(i).findViewById(R.id.push_toggle_switch)).isChecked() ? 1 : 0);
        }
        return out.toString();
    }

    @Test
    public void pushTogglesLoadFromUserCenterAndPostEachToggle() throws Exception {
        login(2);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.settings_push).performClick();
        // The settings entry starts PushToggleActivity; Host.next builds and sets it up.
        PushToggleActivity a = (PushToggleActivity) Host.next(settings);
        final RecyclerView rv = a.findViewById(R.id.rv);
        // User 2's saved settings load as on, off, on.
        assertTrue(Host.pumpUntil(() -> "101".equals(switches(rv)), 5000));
        assertEquals("返回 | 推送 | 活动推送 | 话题回复 | 系统消息", Host.texts(a.getWindow().getDecorView()));

        rv.getChildAt(1).findViewById(R.id.push_toggle_switch).performClick();
        assertTrue(Host.pumpUntil(() -> "111".equals(switches(rv)), 5000));
        // The first usercenter request is the load, so index 1 is the toggle's post: push_topic
        // goes on as "1".
        assertEquals("1", sent("usercenter.php").get(1).params.get("push_topic"));
        // A tap on the row itself toggles as well; row 0 turns off.
        rv.getChildAt(0).performClick();
        assertTrue(Host.pumpUntil(() -> "011".equals(switches(rv)), 5000));
        // Off is posted as "-1", not "0".
        assertEquals("-1", sent("usercenter.php").get(2).params.get("push_activity"));
        // The store keeps 0/1 flags, matching "011" on screen.
        assertEquals(Arrays.asList(0, 1, 1), StandInServer.store().user(2).pushSetIdArray);
    }
}
