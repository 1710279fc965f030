/*
 * Robolectric tests of the topic screens: categories, topic lists, topic detail with paged
 * comments, liking, reporting, deleting, commenting, posting with pictures, and saving pictures to
 * the gallery. Each test seeds StandInServer's store, opens screens through start(), which records
 * them in OPEN so closeScreens destroys them afterwards, and drives them with helpers that imitate
 * taps, pulls and scrolls. api() drains the server's request log, so each assertion sees only the
 * requests made since the previous call; helpers such as openList call it for that reason.
 * FileInsertingMedia is installed through @Config, so every gallery save in these tests goes
 * through it.
 */
package com.cyvaren.activity;

import static com.cyvaren.AccountSteps.login;
import static com.cyvaren.Host.started;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.cyvaren.Host;
import com.cyvaren.R;
import com.cyvaren.StandInTest;
import com.cyvaren.bean.TopicDetailBean;
import com.cyvaren.bean.TopicTypeBean;
import com.cyvaren.extras.ExtraBuilder;
import com.cyvaren.standin.StandInServer;
import com.cyvaren.standin.Store;
import com.cyvaren.util.FileUtils;
import com.cyvaren.util.JsonUtils;
import com.cyvaren.util.PrefsUtils;
import com.cyvaren.util.SerialCacheUtils;
import com.cyvaren.widget.RefreshListView;

import de.greenrobot.event.EventBus;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Topics (J15-J23): categories, list, detail with comments, like, report, delete, comment, post, pictures. */
@Config(shadows = TopicJobsTest.FileInsertingMedia.class)
public class TopicJobsTest extends StandInTest {

    /**
     * Host part: the platform's MediaStore.Images.Media.insertImage(path) decodes the file with
     * ImageDecoder, which Robolectric's legacy graphics cannot do from a file; decode it with
     * BitmapFactory and hand the bitmap to the platform's own insertImage.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class FileInsertingMedia {
        /**
         * This replaces the path overload of insertImage for these tests and delegates to the
         * platform's Bitmap overload.
         */
        @Implementation
        protected static String insertImage(ContentResolver cr, String path, String name, String description)
                throws FileNotFoundException {
            return MediaStore.Images.Media.insertImage(cr, BitmapFactory.decodeFile(path), name, description);
        }
    }

    /** The screens a test opened; closed after it, as leaving them would (they listen on the EventBus). */
    static final List<ActivityController<? extends Activity>> OPEN = new ArrayList<ActivityController<? extends Activity>>();

    @After
    public void closeScreens() {
        // Screens are closed newest first, the order back navigation would leave them in, so each
        // one leaves the EventBus before the screen below it.
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            OPEN.get(i).pause().stop().destroy();
        }
        OPEN.clear();
    }

    /**
     * setup() runs the activity through create, start and resume. Adding the controller to OPEN
     * lets closeScreens destroy it after the test.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        OPEN.add(screen);
        return screen.get();
    }

    /** The topic list as a category tap starts it (TopicTypeItemClickListener). */
    static TopicListActivity openList(int tcid) {
        // Categories are stored as a JSON list and tcid is one-based: openList(3) reads index 2.
        // tcid must lie within the store's category list.
        TopicTypeBean type = JsonUtils.fromJsonElement(StandInServer.store().topicCategories.get(tcid - 1), TopicTypeBean.class);
        final TopicListActivity list = start(TopicListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TopicListActivity.class).putExtra("serialize_bean", type));
        // This waits up to 5 s for the first page, ignoring a timeout. api() then drains the log,
        // so callers begin with no recorded requests.
        Host.pumpUntil(() -> list.loadingView.getVisibility() == View.GONE, 5000);
        api();
        return list;
    }

    /**
     * The topic goes straight into the server store and is stamped with the current time. The list
     * must be opened afterwards to show it.
     */
    static Store.Topic topic(int tid, int tcid, int uid, String message) {
        Store.Topic t = new Store.Topic();
        t.tid = tid;
        t.tcid = tcid;
        t.uid = uid;
        t.message = message;
        t.cdt = System.currentTimeMillis();
        StandInServer.store().topics.add(t);
        return t;
    }

    /**
     * This searches the adapter's loaded items linearly and returns null if no item has the tid.
     */
    static TopicDetailBean bean(TopicListActivity list, int tid) {
        for (Object item : list.adapter.getObjectList()) {
            if (((TopicDetailBean) item).getTid() == tid) {
                return (TopicDetailBean) item;
            }
        }
        return null;
    }

    /** The row of the given topic, scrolled into view. */
    static View row(TopicListActivity list, int tid) {
        // Adapter index plus header count gives the ListView position. For example, with the item
        // at index 2 and one header, the position is 3. After setSelection, the child index is
        // that position minus the first visible position.
        int position = list.adapter.getObjectList().indexOf(bean(list, tid)) + list.listView.getHeaderViewsCount();
        list.listView.setSelection(position);
        Host.pump(100);
        return list.listView.getChildAt(position - list.listView.getFirstVisiblePosition());
    }

    static TopicDetailActivity openDetail(TopicListActivity list, int tid) throws Exception {
        // Tapping the comment count opens the detail. Robolectric only records the intent, so
        // start() builds the detail from it.
        row(list, tid).findViewById(R.id.commentText).performClick();
        TopicDetailActivity detail = start(TopicDetailActivity.class, shadowOf(list).getNextStartedActivity());
        Host.pump(500);
        return detail;
    }

    /** A finger scrolls each list back to its top and pulls it down, the next list before the last one's refresh ends. */
    static void pull(ListView... lists) {
        for (ListView list : lists) {
            // Each list takes at most 100 half-height scrolls back to its top before any gesture
            // starts.
            for (int i = 0; i < 100 && list.getFirstVisiblePosition() > 0; i++) {
                list.scrollListBy(-list.getHeight() / 2);
            }
        }
        Host.pump(100);
        long t = SystemClock.uptimeMillis();
        // The gesture goes down at y 10, moves to 60, then to 700 twice, and lifts, 50 ms apart.
        // Every list gets its whole gesture before the single pump, so a second list's refresh
        // starts while the first one's is still pending.
        int[] ys = {10, 60, 700, 700};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (ListView list : lists) {
            for (int i = 0; i < ys.length; i++) {
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 50, ys[i], 0));
            }
        }
        Host.pump(1000);
    }

    /** A finger scrolls the list to its end, where it comes to rest. */
    static void loadMore(RefreshListView list) {
        // The list scrolls in half-height steps, at most 100, until its last item is visible.
        // Scrolling alone does not report an idle state, so onScrollStateChanged(IDLE) is called
        // directly to trigger the load.
        for (int i = 0; i < 100 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(list.getHeight() / 2);
        }
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Host.pump(1000);
    }

    /** The API requests answered since the last call, as "path {params}". */
    static List<String> api() {
        List<String> out = new ArrayList<String>();
        // The loop reads a copy of the log, and the log is cleared afterwards.
        for (StandInServer.Req r : new ArrayList<StandInServer.Req>(StandInServer.requests())) {
            if (r.path.startsWith("/api/")) {
                // The first eight characters are dropped: "/api/" and the three after it. That
                // leaves the file name the assertions compare, such as topic_category.php.
                out.add(r.path.substring(8) + " " + r.params);
            }
        }
        StandInServer.requests().clear();
        return out;
    }

    static void confirm(String message) {
        // The newest dialog must show the message, and its positive button is clicked to confirm.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(dialog.getWindow().getDecorView()).contains(message));
        dialog.findViewById(R.id.positive_button).performClick();
    }

    @Test
    public void categoriesLoadPageReloadOnlineAndOpenTheirTopics() throws Exception {
        // Offline, with the welcome skipped, the topic tab's first load fails and the tab shows
        // its empty text.
        Host.network(null);
        PrefsUtils.putBoolean(RuntimeEnvironment.getApplication(), "app_first_enter", true); // not the first run
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((FragmentTabHost) main.findViewById(R.id.tab_host)).setCurrentTab(2);
        Host.pump(500);
        View tab = main.getSupportFragmentManager().findFragmentByTag("tab2").getView();
        RefreshListView list = tab.findViewById(R.id.refresh_list);
        assertTrue(Host.texts(tab).contains("暂无话题"));

        Host.network("WIFI");
        // The connectivity broadcast makes the tab reload. Only one request, for page 1, must
        // appear.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.pump(1500);
        assertTrue(Host.texts(tab), Host.texts(tab).contains("随便聊聊 | 人人可发 | 商家公告 | 商家发布 | 顾客点评 | 顾客发布"));
        assertFalse(Host.texts(tab).contains("暂无话题"));
        assertEquals("[topic_category.php {city=ahaq, page=1, size=30}]", api().toString());

        // Offline, the page-2 request never reaches the server, so the log holds only the online
        // retry.
        Host.network(null);
        loadMore(list); // page 2 failed: asked again below
        Host.network("WIFI");
        loadMore(list);
        loadMore(list); // the empty page 2 ended paging
        assertEquals("[topic_category.php {city=ahaq, page=2, size=30}]", api().toString());

        // A click on the list's second child, at position 1, starts the topic list for that
        // category. start() then opens it from the recorded intent.
        list.performItemClick(list.getChildAt(1), 1, 0);
        TopicListActivity topics = start(TopicListActivity.class, shadowOf(main).getNextStartedActivity());
        assertTrue(Host.pumpUntil(() -> topics.loadingView.getVisibility() == View.GONE, 5000));
        assertTrue(topics.adapter.getCount() > 0 && Host.texts(topics.getWindow().getDecorView()).contains("随便聊聊"));

        // The topic list's own requests are drained so that only the category refresh is compared
        // below.
        api();
        pull(list);
        assertEquals("[topic_category.php {city=ahaq, page=1, size=30}]", api().toString());
        // list.getAdapter() also counts the list's extra rows, hence the minus two. After the pull
        // resets paging to page 1, three categories are left.
        assertEquals(3, list.getAdapter().getCount() - 2);
    }

    @Test
    public void topicListShowsDecodedRowsAndPages() throws Exception {
        login(1);
        // This message is percent-encoded, and the row assertion shows its decoded text.
        topic(601, 3, 2, "a%2Bb%20%3Cb%3E%E5%A5%BD%3C%2Fb%3E");
        topic(602, 3, 2, "满100%好评"); // not URL encoding: shown as it is
        TopicListActivity list = openList(3);
        View row = row(list, 601);
        // Host.texts joins a view's visible texts with " | ".
        assertEquals("小红 | 刚刚 | a+b 好 | 举报 | 0 | 0", Host.texts(row));
        assertEquals("小红 | 刚刚 | 满100%好评 | 举报 | 0 | 0", Host.texts(row(list, 602)));
        // Both topics fit on page 1. The first loadMore asks for page 2, which comes back empty,
        // and the second sends nothing.
        loadMore(list.listView);
        loadMore(list.listView); // the empty page 2 ended paging
        List<String> sent = api();
        assertTrue(sent.size() == 1 && sent.get(0).contains("page=2"));
        pull(list.listView);
        // Port 443 shows that the list's request went out over HTTPS.
        assertEquals(443, StandInServer.requests().get(0).port);
        // A logged-in list sends the user's uid and the store's pwd with each search.
        assertEquals("[searchtopic.php {tcid=3, page=1, size=30, uid=1, pwd=" + StandInServer.store().user(1).pwd
                + ", quality=originaly}]", api().toString());
        assertEquals(2, list.adapter.getCount());
        // a reply with another status still ends the loading
        list.loadingView.setVisibility(View.VISIBLE);
        // The callback is fed a status-500 reply directly. It must still hide the loading view it
        // was shown with.
        new TopicListCallback(list).onResponse(Host.reply("{\"status\":500}"));
        Host.pump(100);
        assertEquals(View.GONE, list.loadingView.getVisibility());
    }

    /** A list keeps its own page and its refresh after another list was opened and left. */
    @Test
    public void listKeepsItsStateAfterAnotherList() throws Exception {
        // 31 topics make a full page of 30 plus one more on page 2.
        for (int i = 0; i < 31; i++) {
            topic(700 + i, 2, 2, "第" + i + "条");
        }
        TopicListActivity list = openList(2);
        loadMore(list.listView);
        openList(1);
        // The second list is destroyed as if the user left it, so only the first list remains on
        // the EventBus.
        OPEN.remove(OPEN.size() - 1).pause().stop().destroy();
        api();
        // This event, targeted at TopicListActivity with type 1, makes the remaining list refresh.
        // Its request asks for size 1.
        EventBus.getDefault().post(new ExtraBuilder().setTarget("TopicListActivity").setType(1).build());
        assertTrue(Host.pumpUntil(() -> Host.request("searchtopic") != null, 3000));
        assertEquals("1", Host.request("searchtopic").params.get("size"));
        api();
        loadMore(list.listView);
        // The first list kept its own page count after loading page 2, so its next load asks for
        // page 3.
        assertTrue(api().get(0).contains("page=3"));
    }

    @Test
    public void twoTopicListsEachRefreshOnTheirOwn() {
        TopicListActivity first = openList(1), second = openList(3);
        // Both lists get their pull before either refresh returns. Each must still send a request
        // with its own tcid.
        pull(first.listView, second.listView);
        String sent = api().toString();
        assertTrue(sent, sent.contains("tcid=1") && sent.contains("tcid=3"));
    }

    @Test
    public void postingFollowsTheCategoryPermission() {
        // Deleting the cached login bean logs the user out.
        SerialCacheUtils.deleteInternal("login_bean");
        TopicListActivity anyone = openList(1), shops = openList(2), customers = openList(3);
        // With no login, only category 1's list shows its pencil, and category 3 refuses posting.
        assertTrue(anyone.pencilEnabled && anyone.pullHelper.getContentView().isShown());
        assertFalse(shops.pencilEnabled || shops.pullHelper.getContentView().isShown());
        assertFalse(customers.checkPermission());
        login(1); // shop_count 1
        assertTrue(anyone.checkPermission() && shops.checkPermission());
        assertFalse(customers.checkPermission());
        login(2); // shop_count 0
        assertTrue(anyone.checkPermission() && customers.checkPermission());
        assertFalse(shops.checkPermission());
        // A tap on the refused list's pencil opens no posting dialog, while the customer list's
        // tap does.
        shops.pullHelper.getContentView().findViewById(R.id.pullUpPencilText).performClick();
        assertNull(shops.getSupportFragmentManager().findFragmentByTag("TopicSelectPencilDialog"));
        customers.pullHelper.getContentView().findViewById(R.id.pullUpPencilText).performClick();
        Host.pump(100);
        assertNotNull(customers.getSupportFragmentManager().findFragmentByTag("TopicSelectPencilDialog"));
    }

    @Test
    public void detailShowsTheTopicAndPagesItsComments() throws Exception {
        login(2);
        topic(611, 3, 1, "评论很多的话题");
        // 31 comments fill a first page of 30 and leave one for page 2.
        for (int i = 0; i < 31; i++) {
            Store.Comment c = new Store.Comment();
            c.comment_id = 7000 + i;
            c.tid = 611;
            c.uid = 1;
            c.msg = "评论" + i;
            // These fixed past timestamps make comments show an absolute date rather than the
            // relative time the topic shows.
            c.cdt = 1735800000000L + i;
            StandInServer.store().comments.add(c);
        }
        TopicListActivity list = openList(3);
        final TopicDetailActivity detail = openDetail(list, 611);
        // The first page loads 30 comments.
        assertTrue(Host.pumpUntil(() -> detail.commentAdapter.getCount() == 30, 5000));
        String shown = Host.texts(detail.listView);
        assertTrue(shown, shown.contains("小明 | 刚刚 | 评论很多的话题") && shown.contains("小明 | 2025-01-0") && shown.contains("评论30"));
        api();
        loadMore(detail.listView);
        assertEquals(31, detail.commentAdapter.getCount());
        loadMore(detail.listView); // an empty page 3 ends paging
        loadMore(detail.listView);
        // Page 2 adds the last comment and page 3 comes back empty. The third loadMore therefore
        // sends nothing, because autoLoad is now false.
        assertEquals("[topic_show.php {page=2, tid=611, size=30}, topic_show.php {page=3, tid=611, size=30}]", api().toString());
        assertFalse(detail.autoLoad);
        pull(detail.listView);
        assertEquals("[topic_show.php {page=1, tid=611, size=30}]", api().toString());
        // A pull reloads page 1 and replaces the adapter contents with 30 comments.
        assertEquals(30, detail.commentAdapter.getCount());
    }

    /** A comment row the list reuses for a comment whose user is gone shows no name. */
    @Test
    public void reusedCommentRowShowsNoOtherName() throws Exception {
        topic(612, 1, 1, "评论者已注销");
        // The store has no user 99, so that comment has no name to show.
        for (int uid : new int[] {1, 99}) {
            Store.Comment c = new Store.Comment();
            c.comment_id = 7100 + uid;
            c.tid = 612;
            c.uid = uid;
            c.msg = "评论" + uid;
            c.cdt = 1735800000000L + uid;
            StandInServer.store().comments.add(c);
        }
        final TopicDetailActivity detail = openDetail(openList(1), 612);
        assertTrue(Host.pumpUntil(() -> detail.commentAdapter.getCount() == 2, 5000));
        // A fresh row is built for position 1, which is user 1's comment. It is then handed back
        // as convertView for position 0, whose name must be blank rather than left over.
        View row = detail.commentAdapter.getView(1, null, detail.listView);
        assertEquals("小明", Host.texts(row.findViewById(R.id.user_name)));
        row = detail.commentAdapter.getView(0, row, detail.listView);
        assertEquals("", Host.texts(row.findViewById(R.id.user_name)));
    }

    @Test
    public void ownTopicsOfferDeleteOthersReport() throws Exception {
        login(1);
        TopicListActivity list = openList(1);
        // Topics 301 and 302 are already in the store. 301 belongs to user 1, so its row offers
        // delete, while 302 offers report.
        assertTrue(Host.texts(row(list, 301)).contains("删除"));
        assertTrue(Host.texts(row(list, 302)).contains("举报"));
        TopicDetailActivity own = openDetail(list, 301);
        // For the user's own topic, the item_action view shows and topic_detail_delete is hidden.
        // The next detail, for another user's topic, reverses both.
        assertEquals(View.VISIBLE, own.findViewById(R.id.topic_detail_item_action).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.topic_detail_delete).getVisibility());
        TopicDetailActivity others = openDetail(list, 302);
        assertEquals(View.GONE, others.findViewById(R.id.topic_detail_item_action).getVisibility());
        assertEquals(View.VISIBLE, others.findViewById(R.id.topic_detail_delete).getVisibility());
    }

    @Test
    public void likeAndUnlikeFromTheListAndTheDetail() throws Exception {
        login(1);
        topic(631, 1, 2, "点个赞");
        TopicListActivity list = openList(1);
        final View praise = row(list, 631).findViewById(R.id.praiseText);
        praise.performClick();
        assertTrue(Host.pumpUntil(() -> "1".equals(Host.texts(praise)), 5000));
        assertEquals("点赞成功", Host.toast());
        praise.performClick();
        assertTrue(Host.pumpUntil(() -> "0".equals(Host.texts(praise)), 5000));
        assertEquals("已取消赞", Host.toast());
        // Each like request carries the login's uid and pwd, with act set or unset and the topic's
        // tid.
        assertEquals("[topic_good.php {uid=1, pwd=e10adc3949ba59abbe56e057f20f883e, act=set, tid=631}, "
                + "topic_good.php {uid=1, pwd=e10adc3949ba59abbe56e057f20f883e, act=unset, tid=631}]", api().toString());

        TopicDetailActivity detail = openDetail(list, 631);
        final View like = detail.findViewById(R.id.topic_detail_like);
        like.performClick();
        assertTrue(Host.pumpUntil(() -> "1".equals(Host.texts(like)), 5000));
        assertEquals("点赞成功", Host.toast());
        assertEquals("[1]", StandInServer.store().topic(631).likers.toString());
        // Back from the detail makes the list refresh. The newest topic, 631, is adapter item 0.
        detail.onBackPressed(); // the list refreshes the row
        final TopicDetailBean bean = (TopicDetailBean) list.adapter.getItem(0);
        assertTrue(Host.pumpUntil(() -> bean.getTid() == 631 && bean.isgood() && bean.getGood() == 1, 5000));
        assertTrue(Host.texts(row(list, 631)).endsWith("| 1"));
    }

    @Test
    public void likeRetriesAfterAWarningAndNeedsALogin() throws Exception {
        login(2);
        // The store already counts user 2 as a liker, so the row opens showing 1.
        topic(641, 1, 1, "已经赞过").likers.add(2);
        TopicListActivity list = openList(1);
        final View praise = row(list, 641).findViewById(R.id.praiseText);
        assertEquals("1", Host.texts(praise));
        praise.performClick(); // the adapter's flag asks to like: the server warns, the client unlikes
        assertTrue(Host.pumpUntil(() -> "0".equals(Host.texts(praise)), 5000));
        assertEquals("已取消赞", Host.toast());
        // Two requests were made: the like that the server warned about, and the unlike the client
        // sent after it.
        assertEquals(2, api().size());
        assertTrue(StandInServer.store().topic(641).likers.isEmpty());

        // After logout, a like tap opens PleaseLoginOrRegisterActivity and sends no request.
        SerialCacheUtils.deleteInternal("login_bean");
        row(list, 302).findViewById(R.id.praiseText).performClick();
        Host.pump(300);
        assertEquals(PleaseLoginOrRegisterActivity.class.getName(), started(list));
        assertTrue(api().isEmpty());
    }

    @Test
    public void reportAnotherUsersTopic() {
        login(2);
        TopicListActivity list = openList(1);
        row(list, 301).findViewById(R.id.reportText).performClick();
        assertTrue(Host.pumpUntil(() -> "举报成功".equals(Host.toast()), 5000));
        assertEquals("[topic_report.php {uid=2, tid=301}]", api().toString());
        // The report the server stored last must name the reporting user and the topic.
        Store.Report report = StandInServer.store().reports.get(StandInServer.store().reports.size() - 1);
        assertEquals(2, report.uid);
        assertEquals(301, report.tid);
    }

    @Test
    public void deleteMyTopicFromItsRowAndFromItsScreen() throws Exception {
        login(1);
        topic(621, 2, 1, "删掉这条");
        topic(622, 2, 1, "也删掉");
        topic(623, 2, 1, "链接打开的");
        final TopicListActivity list = openList(2);
        // The row count before any deletion. Each step below expects it to drop by one more.
        final int rows = list.adapter.getCount();
        row(list, 621).findViewById(R.id.topic_deleteText).performClick();
        confirm("确定删除这条话题吗？");
        assertTrue(Host.pumpUntil(() -> list.adapter.getCount() == rows - 1, 5000));
        assertEquals("删除成功", Host.toast());
        assertNull(StandInServer.store().topic(621));

        // from the detail opened on a row, the list deletes it
        TopicDetailActivity fromRow = openDetail(list, 622);
        // A detail opened from a row finishes on confirm and leaves the deletion to the list. The
        // list then loses the row and the store loses the topic.
        fromRow.findViewById(R.id.topic_detail_item_action).performClick();
        confirm("确定删除这条话题吗？");
        assertTrue(fromRow.isFinishing());
        assertTrue(Host.pumpUntil(() -> list.adapter.getCount() == rows - 2, 5000));
        assertNull(StandInServer.store().topic(622));

        // opened by a link (UrlRouter), not from a row: the detail deletes it itself
        final TopicDetailActivity detail = start(TopicDetailActivity.class,
                new Intent(list, TopicDetailActivity.class).putExtra("serialize_bean", bean(list, 623)));
        // This detail was started without coming from a row. On confirm it deletes the topic
        // itself, toasts and finishes.
        detail.findViewById(R.id.topic_detail_item_action).performClick();
        confirm("确定删除这条话题吗？");
        assertTrue(Host.pumpUntil(() -> detail.isFinishing() && "话题已删除".equals(Host.toast()), 5000));
        assertNull(StandInServer.store().topic(623));
    }

    @Test
    public void commentAppearsFirstInTheDetail() throws Exception {
        login(2);
        TopicListActivity list = openList(1);
        final TopicDetailActivity detail = openDetail(list, 302);
        // bottom_edit opens the comment dialog fragment tagged "TopicDetailActivity1".
        detail.findViewById(R.id.bottom_edit).performClick();
        Host.pump(200);
        final Fragment dialog = detail.getSupportFragmentManager().findFragmentByTag("TopicDetailActivity1");
        ((EditText) dialog.getView().findViewById(R.id.et_comment)).setText("我也去过");
        dialog.getView().findViewById(R.id.tv_send).performClick();
        // The dialog removes itself once the comment is accepted.
        assertTrue(Host.pumpUntil(() -> !dialog.isAdded(), 5000));
        assertEquals("评论成功", Host.toast());
        Host.pump(200);
        assertTrue(Host.texts(detail.listView).contains("小红 | 刚刚 | 我也去过"));
        // The new comment is inserted at adapter position 0, ahead of older ones.
        assertEquals("我也去过", ((com.cyvaren.bean.CommentBean) detail.commentAdapter.getItem(0)).getMsg());
        Store.Comment stored = StandInServer.store().comments.get(StandInServer.store().comments.size() - 1);
        assertEquals("我也去过", stored.msg);
        assertEquals(302, stored.tid);
        assertEquals(2, stored.uid);
        // the list hears of it and refreshes the row's comment count
        final TopicDetailBean shown = bean(list, 302);
        // The list learns of the comment without a refresh, and the row's count goes from 0 to 1.
        assertTrue(Host.pumpUntil(() -> shown.getComment() == 1, 5000));
        assertEquals("1", Host.texts(row(list, 302).findViewById(R.id.commentText)));
    }

    /** An app that answers the given intent, as a gallery or camera on a phone. */
    static void answer(Intent intent) {
        // Registering a resolver for the intent lets the app find an activity that handles it.
        // Without one, the gallery or camera button would have nothing to start.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.pictures";
        info.activityInfo.name = "com.example.pictures.Pick";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /** Fills the next picture slot: picked from the gallery, or (picked null) taken by the camera. */
    static void addPicture(TopicListActivity list, Fragment pencil, File picked) throws Exception {
        // The camera button opens the picture chooser as a child fragment of the posting dialog.
        pencil.getView().findViewById(R.id.cameraButton).performClick();
        Host.pump(200);
        Fragment chooser = pencil.getChildFragmentManager().findFragmentByTag("TopicSelectPictureDialog");
        chooser.getView().findViewById(picked != null ? R.id.pictureSelectButton : R.id.pictureTakeButton).performClick();
        // The chooser's request is read back from the shadow, and its result is delivered with
        // receiveResult.
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        Intent result = new Intent();
        if (picked != null) {
            result.setData(Uri.fromFile(picked));
        } else { // the camera writes a picture at the 2000x2000 bound into the file it was given, and hands back no uri
            Uri out = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The camera case writes a 2000x2000 jpg at the EXTRA_OUTPUT path the app supplied and
            // returns an empty result intent.
            ImageIO.write(new BufferedImage(2000, 2000, BufferedImage.TYPE_INT_RGB), "jpg", new File(out.getPath()));
        }
        shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, result);
        Host.pump(300);
        assertFalse(chooser.isAdded());
        assertNull(shadowOf(list).getNextStartedActivityForResult()); // no crop screen
    }

    @Test
    public void postATopicWithAGalleryAndACameraPicture() throws Exception {
        login(1);
        // Both intents are answered so that both chooser buttons resolve.
        answer(new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*"));
        answer(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        final TopicListActivity list = openList(1);
        final int rows = list.adapter.getCount();
        list.pullHelper.getContentView().findViewById(R.id.pullUpPencilText).performClick();
        Host.pump(200);
        final Fragment pencil = list.getSupportFragmentManager().findFragmentByTag("TopicSelectPencilDialog");

        // 2400x2000 exceeds the 2000 bound, so the app must scale it down before upload.
        File big = new File(list.getExternalFilesDir(null), "big.png"); // over the 2000x2000 bound
        ImageIO.write(new BufferedImage(2400, 2000, BufferedImage.TYPE_INT_RGB), "png", big);
        addPicture(list, pencil, big);
        addPicture(list, pencil, null);

        ((EditText) pencil.getView().findViewById(R.id.editText)).setText("周末集市");
        pencil.getView().findViewById(R.id.confirm).performClick();
        assertTrue(Host.pumpUntil(() -> list.adapter.getCount() == rows + 1, 15000));
        assertEquals("发布成功", Host.toast());
        assertFalse(pencil.isAdded());
        TopicDetailBean first = (TopicDetailBean) list.adapter.getItem(0);
        assertEquals("周末集市", first.getMessage());
        assertEquals(2, first.getPic().size());
        List<Store.Upload> uploads = StandInServer.store().uploads;
        // The two newest uploads are, in order, the gallery picture and then the camera picture.
        Store.Upload compressed = uploads.get(uploads.size() - 2), kept = uploads.get(uploads.size() - 1);
        assertEquals("data1.jpg", compressed.part.filename);
        // Scaling 2400x2000 by 2000/2400 gives 2000x1666.67, which is rounded to 1667.
        assertEquals("2000x1667", compressed.width + "x" + compressed.height);
        assertEquals("cropimg2_22.jpg", kept.part.filename);
        // The camera picture is already at the bound, so it is uploaded at its full 2000 width.
        assertEquals(2000, kept.width);
    }

    /** A slot the chooser fills from its own file (a crop result) is posted with the topic. */
    @Test
    public void postATopicWithASlotFilledFromItsFile() throws Exception {
        login(1);
        final TopicListActivity list = openList(1);
        final int rows = list.adapter.getCount();
        list.pullHelper.getContentView().findViewById(R.id.pullUpPencilText).performClick();
        Host.pump(200);
        com.cyvaren.dialog.TopicSelectPencilDialog pencil = (com.cyvaren.dialog.TopicSelectPencilDialog)
                list.getSupportFragmentManager().findFragmentByTag("TopicSelectPencilDialog");
        // A 200x200 jpg is written into the file of slot 0. The targeted event then makes the
        // dialog take that file into the slot.
        ImageIO.write(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB), "jpg", new File(pencil.imagePaths[0]));
        // what the chooser posts for a crop result
        EventBus.getDefault().post(new ExtraBuilder().setTarget("TopicSelectPencilDialog").build());
        Host.pump(300);
        ((EditText) pencil.getView().findViewById(R.id.editText)).setText("裁好的图");
        pencil.getView().findViewById(R.id.confirm).performClick();
        assertTrue(Host.pumpUntil(() -> list.adapter.getCount() == rows + 1, 15000));
        assertEquals(1, ((TopicDetailBean) list.adapter.getItem(0)).getPic().size());
    }

    @Test
    public void picturesShowFullSizeAndEachIsSavedToTheGallery() throws Exception {
        // Each of the two pictures copies the JSON of topic 301's first picture and changes only
        // org_url.
        Store.Topic two = topic(651, 1, 2, "两张图");
        two.pic = new com.google.gson.JsonArray();
        for (String name : new String[] {"p1", "p2"}) {
            com.google.gson.JsonObject pic = StandInServer.store().topic(301).pic.get(0).getAsJsonObject().deepCopy();
            pic.addProperty("org_url", "http://img.vendor.example/img/" + name + ".png");
            two.pic.add(pic);
        }
        TopicListActivity list = openList(1);
        // The two-picture row shows topicMore. The single-picture row hides it and shows
        // topicImage.
        assertEquals(View.VISIBLE, row(list, 651).findViewById(R.id.topicMore).getVisibility());
        assertEquals(View.GONE, row(list, 301).findViewById(R.id.topicMore).getVisibility());
        assertEquals(View.VISIBLE, row(list, 301).findViewById(R.id.topicImage).getVisibility());
        TopicDetailActivity detail = openDetail(list, 651);
        detail.findViewById(R.id.topic_content_image1).performClick();
        Host.pump(300);
        // The viewer fragment tagged "TopicDetailActivity" pages through several pictures, with
        // its single-image view hidden.
        View pager = detail.getSupportFragmentManager().findFragmentByTag("TopicDetailActivity").getView();
        assertEquals(View.VISIBLE, pager.findViewById(R.id.viewPager).getVisibility());
        ViewPager pages = pager.findViewById(R.id.viewPager);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(View.GONE, pager.findViewById(R.id.bigFullImageView).getVisibility());
        // a long press on each page saves the picture that page shows
        File saved = FileUtils.getStorageDir(detail);
        for (int page = 0; page < 2; page++) {
            pages.setCurrentItem(page);
            Host.pump(300);
            // Toasts are reset so that the wait below sees only this page's save message.
            org.robolectric.shadows.ShadowToast.reset();
            pages.getChildAt(page).findViewById(R.id.image).performLongClick();
            confirm("保存图片");
            // the save is done when the toast shows; its progress dialog goes on the next pump
            assertTrue(Host.pumpUntil(() -> "图片已保存到相册".equals(Host.toast()), 5000));
            Host.pump(300);
            // Each file is saved under photoapp with its URL's file name, so p1.png and p2.png.
            assertTrue(new File(saved, "photoapp/p" + (page + 1) + ".png").length() > 0);
        }

        detail = openDetail(list, 301);
        detail.findViewById(R.id.topic_content_image1).performClick();
        // The single picture gets 1500 ms to load before the long press.
        Host.pump(1500);
        View one = detail.getSupportFragmentManager().findFragmentByTag("TopicDetailActivity").getView();
        assertEquals(View.GONE, one.findViewById(R.id.viewPager).getVisibility());
        org.robolectric.shadows.ShadowToast.reset();
        one.findViewById(R.id.bigFullImageView).performLongClick();
        confirm("保存图片");
        assertTrue(Host.pumpUntil(() -> "图片已保存到相册".equals(Host.toast()), 5000));
        assertTrue(new File(FileUtils.getStorageDir(detail), "photoapp/t301.png").length() > 0);
        // Three gallery inserts were made, two from the pager and one from the single view, each
        // through FileInsertingMedia.
        assertEquals(3, shadowOf(detail.getContentResolver()).getInsertStatements().size());
        // After a save, the last broadcast asks the media scanner to scan the file.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(RuntimeEnvironment.getApplication())
                .getBroadcastIntents().get(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() - 1).getAction());
    }
}
