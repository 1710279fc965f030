/*
 * Tests tab 1's event categories, the event list and the event detail page against StandInServer,
 * checking both what the screens show and the exact parameters each request sent. sent gathers
 * each request's parameters as sorted strings for compact comparison. openEventsTab, openList and
 * listOf build the screens, while scrollToEnd and pullDown drive paging and refresh. The paging
 * test enlarges the store and restarts the server at the end.
 */
package com.cyvaren.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.cyvaren.Host;
import com.cyvaren.R;
import com.cyvaren.StandInTest;
import com.cyvaren.activity.HuoDongDetailWebActivity;
import com.cyvaren.activity.HuoDongListActivity;
import com.cyvaren.activity.MainActivity;
import com.cyvaren.bean.SearchParamsBean;
import com.cyvaren.bean.ShareDataBean;
import com.cyvaren.dialog.ShareDialog;
import com.cyvaren.standin.StandInServer;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Issue 7: tab 1's event categories (J12), the event list (J13) and the event page (J14). */
public class EventJobsTest extends StandInTest {

    /** The parameters (sorted) of the requests to the given path since the test began. */
    static List<String> sent(String path) {
        List<String> out = new ArrayList<String>();
        // Iterates under the list's own lock, and endsWith lets a bare file name such as
        // "promot_category.php" match the full request path.
        synchronized (StandInServer.requests()) {
            for (StandInServer.Req r : StandInServer.requests()) {
                if (r.path.endsWith(path)) {
                    // A TreeMap sorts the keys, so parameters added in any order print the same
                    // way, for example {city=ahaq, page=1, size=30}.
                    out.add(new TreeMap<String, String>(r.params).toString());
                }
            }
        }
        return out;
    }

    static HuodongTypeFragment openEventsTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentTabHost tabs = main.findViewById(R.id.tab_host);
        // Switches to tab 1 and pumps so that its fragment is attached before it is looked up by
        // the "tab1" tag.
        tabs.setCurrentTab(1);
        Host.pump(100);
        return (HuodongTypeFragment) main.getSupportFragmentManager().findFragmentByTag("tab1");
    }

    static SearchParamsBean startedListParams(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails unless the next started activity is the event list, then returns the search
        // parameters that list was given.
        assertEquals(HuoDongListActivity.class.getName(), intent.getComponent().getClassName());
        return (SearchParamsBean) intent.getSerializableExtra("serialize_bean");
    }

    static HuoDongListActivity openList(SearchParamsBean params) {
        Intent intent = new Intent().putExtra("serialize_bean", params);
        return Robolectric.buildActivity(HuoDongListActivity.class, intent).setup().get();
    }

    static HuoDongListFragment listOf(HuoDongListActivity activity) {
        return (HuoDongListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Scrolls the list to its end, as a finger would, so the layout asks for the next page. */
    static void scrollToEnd(View root) {
        RecyclerView list = root.findViewById(R.id.recyclerview);
        // Starting from the top and then scrolling 100000 px overshoots any list length, so the
        // last row becomes visible; 400 ms of pumping lets the next-page request and its response
        // land.
        list.scrollToPosition(0);
        Host.pump(50);
        list.scrollBy(0, 100000);
        Host.pump(400);
    }

    /** A downward drag on the refresh layout, from the top, and release. */
    static void pullDown(View layout) {
        ((RecyclerView) layout.findViewById(R.id.recyclerview)).scrollToPosition(0);
        // The list is at its top before the drag, so the drag pulls the refresh layout instead of
        // scrolling the list.
        Host.pump(50);
        Host.drag(layout, 760, 100);
    }

    @Test
    public void categoriesShowAndOpenTheirEventsOrASearch() throws Exception {
        final HuodongTypeFragment tab = openEventsTab();
        assertTrue(Host.pumpUntil(() -> tab.adapter.getItemCount() == 2, 5000));
        Host.pump(300);
        // The first page asks for the city's categories, page 1, 30 per page.
        assertEquals("[{city=ahaq, page=1, size=30}]", sent("promot_category.php").toString());
        // Checked with endsWith, because other texts on the tab come before the category rows.
        assertTrue(Host.texts(tab.getView()), Host.texts(tab.getView()).endsWith("美食优惠 | 吃得实惠 | 购物折扣 | 买得开心"));
        RecyclerView list = tab.getView().findViewById(R.id.recyclerview);
        // the subtitle is HTML: <b>吃</b>得实惠 shows its text with the bold part styled
        Spanned subtitle = (Spanned) ((TextView) list.getChildAt(0).findViewById(R.id.text_description)).getText();
        // The bold tag becomes a single StyleSpan over the first character.
        assertEquals(1, subtitle.getSpans(0, 1, StyleSpan.class).length);

        list.getChildAt(0).performClick();
        SearchParamsBean params = startedListParams(tab.activity);
        assertEquals("美食优惠", params.title);
        // A category click opens the list with the category's title and its id, 1, as the only
        // entry in picds.
        assertArrayEquals(new int[] { 1 }, params.getPicds());

        tab.searchInput.setText("火锅");
        ((View) tab.activity.findViewById(R.id.button_search_action)).performClick();
        params = startedListParams(tab.activity);
        assertEquals("火锅", params.getKeyWrod());
        // A typed search passes the keyword and no category ids.
        assertNull(params.getPicds());
    }

    @Test
    public void eventListOfACategoryOpensAnEvent() throws Exception {
        // a link to the events of category 1 (as a push or a page opens it) asks for that category first
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().setData(Uri.parse("com.cyvaren://Promotion?pcid=1"))).setup().get();
        final Intent[] started = new Intent[1];
        assertTrue(Host.pumpUntil(() -> {
            // Drains the started intents until the event list appears, dropping any other screen
            // the link starts along the way.
            for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
                if (next.getComponent().getClassName().equals(HuoDongListActivity.class.getName())) {
                    started[0] = next;
                }
            }
            return started[0] != null;
        }, 5000));
        // Before opening the list, the link asks for category 1 alone, with a page size of 1.
        assertEquals("[{city=ahaq, page=1, pcid=1, size=1}]", sent("promot_category.php").toString());
        Intent intent = started[0];
        HuoDongListActivity activity = Robolectric.buildActivity(HuoDongListActivity.class, intent).setup().get();
        final HuoDongListFragment list = listOf(activity);
        assertTrue(Host.pumpUntil(() -> list.adapter.getItemCount() == 2, 5000));
        Host.pump(100);
        assertEquals("[{page=1, pcid=1, size=30}]", sent("searchpromotion.php").toString());
        // The window's texts are the back button, the title, and then each event's name,
        // description and date.
        assertEquals("返回 | 活动列表 | 牛肉面八折 | 本周限定 | 2026-01-01 | 火锅满百减二十 | 周末可用 | 2026-01-01",
                Host.texts(activity.getWindow().getDecorView()));

        ((RecyclerView) list.getView().findViewById(R.id.recyclerview)).getChildAt(1).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(HuoDongDetailWebActivity.class.getName(), intent.getComponent().getClassName());
        // Clicking the second event opens the detail page at that event's own address, pid=202.
        assertEquals("http://shop.store.example/promotions.php?pid=202", intent.getStringExtra("webview_url"));
    }

    @Test
    public void eventPageLoadsAndShares() throws Exception {
        String url = "http://shop.store.example/promotions.php?pid=201";
        HuoDongDetailWebActivity page = Robolectric.buildActivity(HuoDongDetailWebActivity.class,
                new Intent().putExtra("webview_url", url)).setup().get();
        final WebView web = page.findViewById(R.id.web_view);
        // The page loads the address passed in its webview_url extra.
        assertTrue(Host.pumpUntil(() -> url.equals(shadowOf(web).getLastLoadedUrl()), 3000));

        // the page's share link opens the share dialog with the event's address
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "com.cyvaren://Share?type=2"));
        Host.pump(100);
        ShareDialog share = (ShareDialog) page.getSupportFragmentManager().findFragmentByTag("HuoDongDetailWebActivity");
        ShareDataBean data = (ShareDataBean) share.getArguments().getSerializable("serialize_bean");
        // The share link is intercepted and opens a ShareDialog tagged with the activity's name,
        // whose text is a fixed prefix followed by the page address.
        assertEquals("推荐一个活动：" + url, data.getShareContent());

        // a link to an event that is gone only tells so
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://shop.store.example/notfound.php"));
        Host.pump(100);
        assertEquals("活动不存在或已结束", Host.toast());
        // The not-found link is intercepted, shows a toast and leaves the page open.
        assertFalse(page.isFinishing());
    }

    @Test
    public void pagingEndsOnAnEmptyPageAndARefreshStartsAgain() throws Exception {
        // 30 more categories and 30 more events of category 1: page 1 is full, page 2 holds 2
        // (undone by a fresh store at the end)
        for (int i = 0; i < 30; i++) {
            JsonObject c = StandInServer.store().promotionCategories.get(0).getAsJsonObject().deepCopy();
            c.addProperty("id", 10 + i);
            StandInServer.store().promotionCategories.add(c);
            JsonObject e = StandInServer.store().promotions.get(0).getAsJsonObject().deepCopy();
            e.addProperty("pid", 210 + i);
            StandInServer.store().promotions.add(e);
        }
        final HuodongTypeFragment tab = openEventsTab();
        // Adding 30 categories to the stored 2 gives 32: page 1 holds 30, page 2 holds 2, and page
        // 3 comes back empty.
        assertTrue(Host.pumpUntil(() -> tab.adapter.getItemCount() == 30, 5000));
        for (int i = 0; i < 3; i++) {
            scrollToEnd(tab.getView());
        }
        assertEquals(32, tab.adapter.getItemCount());
        assertFalse(tab.hasMore);
        // Three requests: the first page, then pages 2 and 3 from the first two scrolls; the empty
        // page 3 clears hasMore, so the third scroll sends nothing.
        assertEquals(3, sent("promot_category.php").size());
        pullDown(tab.refreshLayout);
        assertTrue(Host.pumpUntil(() -> sent("promot_category.php").size() == 4, 3000));
        // The pull's fourth request starts again from page 1.
        assertTrue(sent("promot_category.php").get(3).contains("page=1"));

        SearchParamsBean params = new SearchParamsBean();
        params.setPicds(new int[] { 1 });
        HuoDongListActivity activity = openList(params);
        final HuoDongListFragment list = listOf(activity);
        assertTrue(Host.pumpUntil(() -> list.adapter.getItemCount() == 30, 5000));
        for (int i = 0; i < 3; i++) {
            scrollToEnd(list.getView());
        }
        assertEquals(32, list.adapter.getItemCount());
        assertFalse(list.hasMore);
        // The list pages its events the same way, by category id and with 30 per page, also ending
        // on an empty page 3.
        assertEquals("[{page=1, pcid=1, size=30}, {page=2, pcid=1, size=30}, {page=3, pcid=1, size=30}]",
                sent("searchpromotion.php").toString());
        pullDown(list.refreshLayout);
        assertTrue(Host.pumpUntil(() -> sent("searchpromotion.php").size() == 4, 3000));
        // A refresh sets hasMore back to true.
        assertTrue(list.hasMore);
        // Restarting the server is what gives the next test a fresh store without the added items.
        StandInServer.stop();
        StandInServer.start();
    }

    @Test
    public void searchFindsByKeywordOrShowsTheEmptyView() throws Exception {
        SearchParamsBean params = new SearchParamsBean();
        params.setKeyWrod("火锅");
        HuoDongListActivity activity = openList(params);
        final HuoDongListFragment list = listOf(activity);
        // Only one stored event matches the keyword.
        assertTrue(Host.pumpUntil(() -> list.adapter.getItemCount() == 1, 5000));
        assertEquals("[{keyword=火锅, page=1, size=30}]", sent("searchpromotion.php").toString());
        assertTrue(Host.texts(activity.getWindow().getDecorView()).contains("火锅满百减二十"));

        // The same bean is reused with a new keyword that nothing matches, so the list shows its
        // empty text, no rows and no loading view.
        params.setKeyWrod("没有这个");
        activity = openList(params);
        final HuoDongListFragment none = listOf(activity);
        assertTrue(Host.pumpUntil(() -> none.emptyText.getVisibility() == View.VISIBLE, 5000));
        assertEquals(0, none.adapter.getItemCount());
        assertEquals(View.GONE, none.loadingView.getVisibility());
    }
}
