/*
 * Robolectric tests for a district's shop list, the shop detail web page with its favourite and
 * share buttons, and the map and tel links inside it, run against StandInServer. Before each test
 * the service taxonomy is fetched and cached under ShopServiceBean, and after each test the server
 * is stopped and started again. Helpers wait for a list to show rows, read the texts of the shop
 * rows, tap a row and build the detail screen it starts, scroll to the end to load more, count
 * searchshop.php requests, and tap filter tabs and their entries. Checks compare the request
 * parameters, the server store and the texts on screen.
 */
package com.cyvaren.activity;

import static com.cyvaren.Host.request;
import static com.cyvaren.Host.started;
import static com.cyvaren.Host.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.TextView;

import com.cyvaren.AccountSteps;
import com.cyvaren.Host;
import com.cyvaren.R;
import com.cyvaren.StandInTest;
import com.cyvaren.bean.ShangQuanBean;
import com.cyvaren.bean.ShareDataBean;
import com.cyvaren.bean.ShopDetailBean;
import com.cyvaren.fragment.DistrictJobsTest;
import com.cyvaren.standin.StandInServer;
import com.cyvaren.standin.Store;

import com.cyvaren.util.CacheUtils;
import com.cyvaren.util.HttpUtils;
import com.cyvaren.util.SerialCacheUtils;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J8 shop list, J9 shop detail, J10 map and J11 dial links, against the stand-in server. */
public class ShopJobsTest extends StandInTest {

    /** Each test starts from the seed data. */
    /** The service taxonomy, cached as the splash caches it: the shop list builds its filter from it. */
    @Before
    public void cacheServices() {
        // The wait below is on the cache, not on any screen, so the taxonomy is in place before a
        // test opens a list.
        HttpUtils.get("http://api.app.example/api/v1/shop_service.php", new ShopServiceCallback(null));
        assertTrue(Host.pumpUntil(() -> SerialCacheUtils.getSerializable("ShopServiceBean") != null, 10000));
    }

    @After
    public void freshServer() {
        StandInServer.stop();
        // Tests add shops and change fans and share counts in the store, and this restart drops
        // those changes.
        StandInServer.start();
    }

    /** The shop list of a district, opened as its card on tab 0 opens it. */
    static ShopListActivity list(String circle) {
        // Only the circle is set on the bean, and it is sent as the circle search parameter.
        ShangQuanBean bean = new ShangQuanBean();
        bean.setCircle(circle);
        return shown(Robolectric.buildActivity(ShopListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ShopListActivity.class).putExtra("serialize_bean", bean)).setup().get());
    }

    static ShopListActivity shown(final ShopListActivity list) {
        // A list counts as ready when its adapter has rows and the view switcher shows its second
        // child.
        assertTrue(Host.pumpUntil(() -> list.adapter.getCount() > 0 && list.viewSwitcher.getDisplayedChild() == 1, 5000));
        return list;
    }

    /** The texts of the shop rows on screen (the pull header and load-more footer hide by padding). */
    static String rows(ShopListActivity list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.listView.getChildCount(); i++) {
            // The list's children start at the first visible position and include the pull header
            // at position 0, so subtracting 1 gives the adapter row; for example, with first
            // visible 0, child 1 is row 0. The header and footer fall outside 0..count-1 and are
            // skipped.
            int row = list.listView.getFirstVisiblePosition() + i - 1;
            if (row >= 0 && row < list.adapter.getCount()) {
                out.append(out.length() > 0 ? " | " : "").append(Host.texts(list.listView.getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Taps a row; the detail page it starts. */
    static ActivityController<ShopDetailWebActivity> open(ShopListActivity list, int row) {
        // The reverse of rows: adapter row r is child r + 1 - first visible position, so row 0
        // with first visible 0 is child 1.
        View item = list.listView.getChildAt(row + 1 - list.listView.getFirstVisiblePosition());
        long t = SystemClock.uptimeMillis();
        int y = item.getTop() + item.getHeight() / 2;
        // A real down and up 50 ms apart at x 100 goes through the list's own touch handling
        // rather than performItemClick.
        list.listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        list.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, y, 0));
        Host.pump(200);
        // The detail screen is built from the intent the list started, so its extras are the
        // tapped row's.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(ShopDetailWebActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ShopDetailWebActivity> detail = Robolectric.buildActivity(ShopDetailWebActivity.class, intent).setup();
        Host.pump(400);
        return detail;
    }

    /** The user scrolls to the list's end and the scroll comes to rest. */
    static void scrollToEnd(ShopListActivity list) {
        // count - 2 selects the last shop row, past which only the footer lies; the idle scroll
        // state passed to the list's own listener then triggers loading more.
        list.listView.setSelection(list.listView.getCount() - 2);
        Host.pump(100);
        ((AbsListView.OnScrollListener) list.listView).onScrollStateChanged(list.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Host.pump(500);
    }

    /** How many shop searches the stand-in got (with these parameters, unless null). */
    static int searches(String params) {
        int n = 0;
        synchronized (StandInServer.requests()) {
            for (StandInServer.Req r : StandInServer.requests()) {
                // With null params every searchshop.php request counts; otherwise only those whose
                // printed map equals params exactly.
                n += r.path.endsWith("searchshop.php") && (params == null || params.equals(r.params.toString())) ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void districtListRefreshesAndRenewsTheRowAfterTheDetailPage() throws Exception {
        AccountSteps.login(2);
        // launch opens the district tab, and card 0 opens the list for circle c1.
        ViewGroup cards = DistrictJobsTest.launch().findViewById(R.id.relativelayout);
        cards.getChildAt(0).performClick();
        final ShopListActivity list = shown((ShopListActivity) Host.next((android.app.Activity) cards.getContext()));
        assertEquals("老街面馆 | 人民路12号 | 川味火锅 | 人民路30号", rows(list));
        // The first search posts the circle, the logged-in uid, page 1 and size 30.
        assertEquals("{circle=c1, uid=2, quality=originaly, page=1, size=30}", request("POST /api/v1/searchshop.php").params.toString());
        assertEquals(View.GONE, list.emptyView.getVisibility());
        // Row 0 starts marked as a favourite of user 2.
        assertTrue(((ShopDetailBean) list.adapter.getItem(0)).isfavorite());

        Store.Shop shop = new Store.Shop();
        shop.sid = 105;
        shop.name = "江边茶馆";
        shop.address = "沿江路1号";
        shop.circle = "c1";
        // A third c1 shop added after the list loaded appears only after a pull-down refresh.
        StandInServer.store().shops.add(shop);
        DistrictJobsTest.pullDown(list.listView);
        assertTrue(Host.pumpUntil(() -> list.adapter.getCount() == 3, 5000));
        Host.pump(300);
        assertEquals("老街面馆 | 人民路12号 | 川味火锅 | 人民路30号 | 江边茶馆 | 沿江路1号", rows(list));

        ActivityController<ShopDetailWebActivity> detail = open(list, 0);
        detail.get().findViewById(R.id.favorite_tab_view).performClick();
        // Tapping the favourite on a favourited shop removes it, so the label returns to the
        // not-yet-favoured text and user 2 leaves shop 101's fans.
        assertTrue(Host.pumpUntil(() -> "收藏".equals(((TextView) detail.get().findViewById(R.id.favorite_tab_view)).getText().toString()), 5000));
        assertFalse(StandInServer.store().shop(101).fans.contains(2));
        // Closing the detail page makes the list renew that row: it searches with uid 2 and sid
        // 101, and the row's bean loses its favourite while the row texts stay the same.
        detail.pause().stop().destroy();
        assertTrue(Host.pumpUntil(() -> !((ShopDetailBean) list.adapter.getItem(0)).isfavorite(), 5000));
        assertTrue(searches("{uid=2, sid=101}") > 0);
        assertEquals("老街面馆 | 人民路12号 | 川味火锅 | 人民路30号 | 江边茶馆 | 沿江路1号", rows(list));
    }

    @Test
    public void shopDetailTogglesTheFavouriteAndShares() throws Exception {
        AccountSteps.login(1);
        ShopDetailWebActivity detail = open(list("c1"), 0).get();
        // Row 0 of c1 is shop 101, and its page url carries that sid.
        assertEquals("http://shop.appsite.example/shop.php?sid=101", shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadedUrl());
        final TextView favourite = detail.findViewById(R.id.favorite_tab_view);
        assertEquals("收藏", favourite.getText().toString());

        favourite.performClick();
        assertTrue(Host.pumpUntil(() -> "已收藏".equals(favourite.getText().toString()), 5000));
        assertEquals("收藏成功", toast());
        assertTrue(StandInServer.store().shop(101).fans.contains(1));
        // Favouring posts act=set to shop_favorite.php.
        assertEquals("set", request("POST /api/v1/shop_favorite.php").params.get("act"));
        favourite.performClick();
        assertTrue(Host.pumpUntil(() -> "收藏".equals(favourite.getText().toString()), 5000));
        assertEquals("已取消收藏", toast());
        assertFalse(StandInServer.store().shop(101).fans.contains(1));

        detail.findViewById(R.id.share).performClick();
        // Share reports to notify_share.php and shows a fragment tagged BaseFavoriteShareCallback
        // whose serialize_bean argument holds the title and link.
        assertTrue(Host.pumpUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("BaseFavoriteShareCallback") != null, 5000));
        assertEquals(1, StandInServer.store().shop(101).shares);
        assertEquals("{act=shop, sid=101}", request("POST /api/v1/notify_share.php").params.toString());
        ShareDataBean share = (ShareDataBean) detail.getSupportFragmentManager().findFragmentByTag("BaseFavoriteShareCallback")
                .getArguments().getSerializable("serialize_bean");
        assertEquals("老街面馆 http://shop.appsite.example/shop.php?sid=101", share.getShareTitle() + " " + share.getTargetUrl());
    }

    @Test
    public void favouriteAndShareAskALoggedOutUserToLogIn() {
        ShopDetailWebActivity detail = open(list("c1"), 1).get();
        detail.findViewById(R.id.favorite_tab_view).performClick();
        // Logged out, both buttons start the login-or-register screen and send nothing.
        assertEquals(PleaseLoginOrRegisterActivity.class.getName(), started(detail));
        detail.findViewById(R.id.share).performClick();
        assertEquals(PleaseLoginOrRegisterActivity.class.getName(), started(detail));
        Host.pump(300);
        assertNull(request("POST /api/v1/shop_favorite.php"));
        assertNull(request("POST /api/v1/notify_share.php"));
        // Shop 102's share count stays at 0.
        assertEquals(0, StandInServer.store().shop(102).shares);
    }

    @Test
    public void aMapLinkInTheShopPageOpensTheMap() throws Exception {
        ShopDetailWebActivity detail = open(list("c2"), 0).get();
        WebView page = detail.findViewById(R.id.web_view);
        // A geo: link is taken over and opens the map screen, which loads maps.php with the
        // coordinates after the ?.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "geo:30.55,117.02"));
        MapsWebActivity map = (MapsWebActivity) Host.next(detail);
        Host.pump(200);
        assertEquals("http://shop.mall.example/maps.php?30.55,117.02", shadowOf((WebView) map.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertFalse(map.isFinishing());
    }

    @Test
    public void aTelLinkInTheShopPageDials() {
        ShopDetailWebActivity detail = open(list("c2"), 0).get();
        WebView page = detail.findViewById(R.id.web_view);
        // A tel: link becomes an ACTION_VIEW intent with the BROWSABLE category and the tel: data
        // unchanged.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "tel:0556-5550103"));
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:0556-5550103", dial.getDataString());
        assertTrue(dial.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void loadMoreAppendsPagesAndStopsAtAnEmptyPage() {
        // 33 more c1 shops on top of the seeded two make 35: page 1 holds 30 (size=30), page 2 the
        // other 5, and page 3 is empty.
        for (int i = 0; i < 33; i++) {
            Store.Shop shop = new Store.Shop();
            shop.sid = 2000 + i;
            shop.name = "店" + i;
            shop.circle = "c1";
            StandInServer.store().shops.add(shop);
        }
        final ShopListActivity list = list("c1");
        assertEquals(30, list.adapter.getCount());
        scrollToEnd(list);
        assertTrue(Host.pumpUntil(() -> list.adapter.getCount() == 35, 5000));
        assertEquals("2", request("POST /api/v1/searchshop.php").params.get("page"));
        assertEquals("店32", ((ShopDetailBean) list.adapter.getItem(34)).getName());
        scrollToEnd(list);
        // The empty third page turns autoLoad off.
        assertTrue(Host.pumpUntil(() -> !list.autoLoad, 5000));
        assertEquals("3", request("POST /api/v1/searchshop.php").params.get("page"));
        assertEquals(35, list.adapter.getCount());
        // With autoLoad off, another scroll to the end sends no search and adds no rows.
        int asked = searches(null);
        scrollToEnd(list);
        assertEquals(asked, searches(null));
        assertEquals(35, list.adapter.getCount());
    }

    /** Taps a filter tab; the entries of the column it shows. */
    static RecyclerView column(ShopListActivity list, int tab) {
        list.findViewById(R.id.tab_first + tab).performClick();
        Host.pump(200);
        RecyclerView shown = null;
        // Among the touchable views, the last shown one whose parent is a RecyclerView decides the
        // column returned; if none is found the result is null.
        for (View v : list.getWindow().getDecorView().getTouchables()) {
            shown = v.getParent() instanceof RecyclerView && v.isShown() ? (RecyclerView) v.getParent() : shown;
        }
        return shown;
    }

    /** Taps a filter tab and then the named entry of the column it shows. */
    static void filter(ShopListActivity list, int tab, String entry) {
        RecyclerView entries = column(list, tab);
        // Clicks every entry whose texts equal the name, then gives the search 600 ms.
        for (int i = 0; i < entries.getChildCount(); i++) {
            if (Host.texts(entries.getChildAt(i)).equals(entry)) {
                entries.getChildAt(i).performClick();
            }
        }
        Host.pump(600);
    }

    static String tabs(ShopListActivity list) {
        // The tabs read as primary | secondary | service.
        return Host.texts(list.findViewById(R.id.top));
    }

    @Test
    public void serviceFilterHasThreeLevelsAndAll() throws Exception {
        ViewGroup cards = DistrictJobsTest.launch().findViewById(R.id.relativelayout);
        // Card 1 opens the list for circle c2.
        cards.getChildAt(1).performClick();
        final ShopListActivity list = shown((ShopListActivity) Host.next((android.app.Activity) cards.getContext()));
        assertEquals("潮流服饰 | 站前路8号 | 车站小吃 | 站前路2号", rows(list));
        assertEquals("美食 | 全部 | 全部", tabs(list));

        // Picking 中餐 in the second column sets the third tab to its first service, 外卖, and
        // searches with the primary, the subsidiary and service_id 11.
        filter(list, 1, "中餐");
        assertEquals("美食 | 中餐 | 外卖", tabs(list));
        Map<String, String> asked = request("POST /api/v1/searchshop.php").params;
        assertEquals("{circle=c2, primary=美食, subsidiary=中餐, service_id=11, page=1, size=30}", asked.toString());
        // Exactly one search with these parameters, so a single pick sends a single search.
        assertEquals(1, searches(asked.toString()));
        assertEquals("车站小吃 | 站前路2号", rows(list));

        // Service 包间, id 12, matches no c2 shop, so there are no rows and the title view shows the
        // empty notice.
        filter(list, 2, "包间");
        assertEquals("12", request("POST /api/v1/searchshop.php").params.get("service_id"));
        assertEquals("", rows(list));
        assertEquals(View.VISIBLE, list.titleView.getVisibility());
        assertEquals("暂无商家", list.titleView.getText().toString());

        // A new primary resets the secondary to 全部 and asks for service_id all, even though the
        // third tab shows that primary's first service.
        filter(list, 0, "购物");
        assertEquals("购物 | 全部 | 试衣", tabs(list));
        assertEquals("{circle=c2, primary=购物, subsidiary=全部, service_id=all, page=1, size=30}",
                request("POST /api/v1/searchshop.php").params.toString());
        assertEquals("潮流服饰 | 站前路8号", rows(list));

        filter(list, 0, "美食");
        assertEquals("美食 | 全部 | 外卖", tabs(list));
        // a service picked under 全部 is asked for by its id
        filter(list, 2, "停车");
        // Under 全部 the service column lists every service of the primary, here 外卖, 包间 and 停车, and
        // a pick sends that service's own id, 13.
        assertEquals("13", request("POST /api/v1/searchshop.php").params.get("service_id"));
        assertEquals("外卖 | 包间 | 停车", Host.texts(column(list, 2)));
    }

    /** A first level with no second levels asks for all its shops. */
    @Test
    public void firstLevelWithoutSecondLevels() {
        com.cyvaren.bean.ShopServiceBean services = (com.cyvaren.bean.ShopServiceBean) SerialCacheUtils.getSerializable("ShopServiceBean");
        // Adds a primary with no second levels to the cached taxonomy before the list reads it.
        services.getPrimary().add("其他");
        SerialCacheUtils.putSerializable("ShopServiceBean", services);
        ShopListActivity list = list("c2");
        filter(list, 0, "其他");
        // With no second levels the request has no subsidiary parameter and asks for service_id
        // all.
        assertEquals("{circle=c2, primary=其他, service_id=all, page=1, size=30}",
                request("POST /api/v1/searchshop.php").params.toString());
    }

    /** After Settings cleared the cache the list opens with its shops and an empty filter; the next splash brings the filter back. */
    @Test
    public void shopListOpensWithoutTheCachedServices() {
        // Clears the cache as Settings does, which also removes ShopServiceBean.
        CacheUtils.clearCache(RuntimeEnvironment.getApplication());
        assertNull(SerialCacheUtils.getSerializable("ShopServiceBean"));
        ShopListActivity list = list("c2");
        assertEquals("潮流服饰 | 站前路8号 | 车站小吃 | 站前路2号", rows(list));
        // Without the taxonomy all three tabs read 全部, but the rows still load.
        assertEquals("全部 | 全部 | 全部", tabs(list));
        // Calling the @Before method again caches the taxonomy anew, so a newly opened list shows
        // its primary again.
        cacheServices();
        assertEquals("美食 | 全部 | 全部", tabs(list("c2")));
    }
}
