package com.cyvaren.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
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
import com.cyvaren.bean.LoginBean;
import com.cyvaren.bean.TopicDetailBean;
import com.cyvaren.bean.TopicTypeBean;
import com.cyvaren.standin.StandInServer;
import com.cyvaren.standin.Store;
import com.cyvaren.util.FileUtils;
import com.cyvaren.util.JsonUtils;
import com.cyvaren.util.SerialCacheUtils;
import com.cyvaren.widget.RefreshListView;
import com.google.gson.Gson;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Topics (J15-J23): categories, list, detail with comments, like, report, delete, comment, post, pictures. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TopicJobsTest.FileInsertingMedia.class)
public class TopicJobsTest {

    /**
     * Host part: the platform's MediaStore.Images.Media.insertImage(path) decodes the file with
     * ImageDecoder, which Robolectric's legacy graphics cannot do from a file; decode it with
     * BitmapFactory and hand the bitmap to the platform's own insertImage.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class FileInsertingMedia {
        @Implementation
        protected static String insertImage(ContentResolver cr, String path, String name, String description)
                throws FileNotFoundException {
            return MediaStore.Images.Media.insertImage(cr, BitmapFactory.decodeFile(path), name, description);
        }
    }

    @BeforeClass
    public static void start() {
        StandInServer.start();
    }

    @AfterClass
    public static void stop() {
        StandInServer.stop();
    }

    @Before
    public void online() {
        Host.network("WIFI");
        StandInServer.requests().clear();
    }

    /** Saves the user as LoginCallback does: the login.php user object as a LoginBean, logged in. */
    static void logIn(int uid) {
        LoginBean bean = JsonUtils.fromJsonElement(new Gson().toJsonTree(StandInServer.store().user(uid)), LoginBean.class);
        bean.setIsLogin(true);
        SerialCacheUtils.writeInternal("login_bean", bean);
    }

    /** The topic list as a category tap starts it (TopicTypeItemClickListener). */
    static TopicListActivity openList(int tcid) {
        TopicTypeBean type = JsonUtils.fromJsonElement(StandInServer.store().topicCategories.get(tcid - 1), TopicTypeBean.class);
        final TopicListActivity list = Robolectric.buildActivity(TopicListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TopicListActivity.class).putExtra("serialize_bean", type)).setup().get();
        Host.pumpUntil(() -> list.loadingView.getVisibility() == View.GONE, 5000);
        return list;
    }

    static Store.Topic topic(int tid, int tcid, int uid, String message) {
        Store.Topic t = new Store.Topic();
        t.tid = tid;
        t.tcid = tcid;
        t.uid = uid;
        t.message = message;
        t.cdt = System.currentTimeMillis() - 3600000L + tid;
        StandInServer.store().topics.add(t);
        return t;
    }

    /** The row of the given topic, scrolled into view. */
    static View row(TopicListActivity list, int tid) {
        for (int i = 0; i < list.adapter.getCount(); i++) {
            if (((TopicDetailBean) list.adapter.getItem(i)).getTid() == tid) {
                int position = i + list.listView.getHeaderViewsCount();
                list.listView.setSelection(position);
                Host.pump(100);
                return list.listView.getChildAt(position - list.listView.getFirstVisiblePosition());
            }
        }
        return null;
    }

    static TopicDetailActivity openDetail(TopicListActivity list, int tid) throws Exception {
        row(list, tid).findViewById(R.id.commentText).performClick();
        TopicDetailActivity detail = (TopicDetailActivity) Host.next(list);
        Host.pump(500);
        return detail;
    }

    /** A finger pulling the list down from its top. */
    static void pull(ListView list) {
        long t = SystemClock.uptimeMillis();
        int[] ys = {10, 60, 700, 700};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 50, ys[i], 0));
        }
        Host.pump(1000);
    }

    /** Scrolled to the end, the list comes to rest. */
    static void loadMore(RefreshListView list) {
        list.setSelection(list.getCount() - 1);
        Host.pump(100);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Host.pump(1000);
    }

    /** The API requests answered since the last call, as "path {params}". */
    static List<String> api() {
        List<String> out = new ArrayList<String>();
        for (StandInServer.Req r : new ArrayList<StandInServer.Req>(StandInServer.requests())) {
            if (r.path.startsWith("/api/")) {
                out.add(r.path.substring(8) + " " + r.params);
            }
        }
        StandInServer.requests().clear();
        return out;
    }

    static void confirm(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(dialog.getWindow().getDecorView()).contains(message));
        dialog.findViewById(R.id.positive_button).performClick();
    }

    @Test
    public void categoriesLoadPageReloadOnlineAndOpenTheirTopics() throws Exception {
        Host.network(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(R.id.tab_host)).setCurrentTab(2);
        Host.pump(500);
        View tab = main.getSupportFragmentManager().findFragmentByTag("tab2").getView();
        RefreshListView list = tab.findViewById(R.id.refresh_list);
        assertTrue(Host.texts(tab).contains("暂无话题"));

        Host.network("WIFI");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.pump(1500);
        assertTrue(Host.texts(tab), Host.texts(tab).contains("随便聊聊 | 人人可发 | 商家公告 | 商家发布 | 顾客点评 | 顾客发布"));
        assertFalse(Host.texts(tab).contains("暂无话题"));
        assertEquals("[topic_category.php {city=ahaq, page=1, size=30}]", api().toString());

        loadMore(list);
        loadMore(list); // the empty page 2 ended paging
        assertEquals("[topic_category.php {city=ahaq, page=2, size=30}]", api().toString());
        pull(list);
        assertEquals("[topic_category.php {city=ahaq, page=1, size=30}]", api().toString());
        assertEquals(3, list.getAdapter().getCount() - 2);

        list.performItemClick(list.getChildAt(1), 1, 0);
        TopicListActivity topics = (TopicListActivity) Host.next(main);
        assertTrue(Host.pumpUntil(() -> topics.adapter.getCount() == 2, 5000));
        assertTrue(Host.texts(topics.getWindow().getDecorView()).contains("随便聊聊"));
    }

    @Test
    public void topicListShowsDecodedRowsAndPages() throws Exception {
        logIn(1);
        topic(601, 3, 2, "a%2Bb%20%3Cb%3E%E5%A5%BD%3C%2Fb%3E");
        TopicListActivity list = openList(3);
        View row = row(list, 601);
        assertEquals("小红 | 刚刚 | a+b 好 | 举报 | 0 | 0", Host.texts(row).replaceAll("\\d+分钟前", "刚刚"));
        assertEquals(443, StandInServer.requests().get(0).port);
        assertEquals("[searchtopic.php {tcid=3, page=1, size=30, uid=1, pwd=" + StandInServer.store().user(1).pwd
                + ", quality=originaly}]", api().toString());

        loadMore(list.listView);
        loadMore(list.listView); // the empty page 2 ended paging
        assertEquals(1, api().size());
        pull(list.listView);
        assertEquals(1, list.adapter.getCount());
        assertTrue(api().get(0).contains("page=1"));
    }

    @Test
    public void postingFollowsTheCategoryPermission() {
        SerialCacheUtils.deleteInternal("login_bean");
        TopicListActivity anyone = openList(1), shops = openList(2), customers = openList(3);
        assertTrue(anyone.pencilEnabled && anyone.pullHelper.getContentView().isShown());
        assertFalse(shops.pencilEnabled || shops.pullHelper.getContentView().isShown());
        assertFalse(customers.checkPermission());
        logIn(1); // shop_count 1
        assertTrue(anyone.checkPermission() && shops.checkPermission());
        assertFalse(customers.checkPermission());
        logIn(2); // shop_count 0
        assertTrue(anyone.checkPermission() && customers.checkPermission());
        assertFalse(shops.checkPermission());
        shops.pullHelper.getContentView().findViewById(R.id.pullUpPencilText).performClick();
        assertNull(shops.getSupportFragmentManager().findFragmentByTag("TopicSelectPencilDialog"));
        customers.pullHelper.getContentView().findViewById(R.id.pullUpPencilText).performClick();
        assertNotNull(customers.getSupportFragmentManager().findFragmentByTag("TopicSelectPencilDialog"));
    }

    @Test
    public void detailShowsTheTopicAndPagesItsComments() throws Exception {
        logIn(2);
        topic(611, 3, 1, "评论很多的话题");
        for (int i = 0; i < 31; i++) {
            Store.Comment c = new Store.Comment();
            c.comment_id = 7000 + i;
            c.tid = 611;
            c.uid = 1;
            c.msg = "评论" + i;
            c.cdt = 1735800000000L + i;
            StandInServer.store().comments.add(c);
        }
        TopicListActivity list = openList(3);
        final TopicDetailActivity detail = openDetail(list, 611);
        assertTrue(Host.pumpUntil(() -> detail.commentAdapter.getCount() == 30, 5000));
        assertTrue(Host.texts(detail.listView).contains("评论很多的话题"));
        assertTrue(Host.texts(detail.listView).contains("小明 | 2025-01-02 14:40 | 评论30"));
        api();
        loadMore(detail.listView);
        assertEquals(31, detail.commentAdapter.getCount());
        loadMore(detail.listView); // an empty page 3 ends paging
        loadMore(detail.listView);
        assertEquals("[topic_show.php {page=2, tid=611, size=30}, topic_show.php {page=3, tid=611, size=30}]", api().toString());
        assertFalse(detail.autoLoad);
        pull(detail.listView);
        assertEquals("[topic_show.php {page=1, tid=611, size=30}]", api().toString());
        assertEquals(30, detail.commentAdapter.getCount());
    }

    @Test
    public void ownTopicsOfferDeleteOthersReport() throws Exception {
        logIn(1);
        TopicListActivity list = openList(1);
        assertTrue(Host.texts(row(list, 301)).contains("删除"));
        assertTrue(Host.texts(row(list, 302)).contains("举报"));
        TopicDetailActivity own = openDetail(list, 301);
        assertEquals(View.VISIBLE, own.findViewById(R.id.topic_detail_item_action).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.topic_detail_delete).getVisibility());
        TopicDetailActivity others = openDetail(list, 302);
        assertEquals(View.GONE, others.findViewById(R.id.topic_detail_item_action).getVisibility());
        assertEquals(View.VISIBLE, others.findViewById(R.id.topic_detail_delete).getVisibility());
    }
}
