/*
 * Tests tab 0's district home and shop search against StandInServer: banners and cards loaded for
 * the city, card clicks routed to a web page or the shop list, pull-to-refresh online, offline and
 * with the server stopped, text and voice search, and card placement by align. launch follows the
 * app's real start path, splash first and then the main screen, and is public so other tests can
 * reuse it. pullDown performs the swipe gesture, and refresh then invokes the refresh listener
 * directly; home finds the tab's fragment by its "tab0" tag.
 */
package com.cyvaren.fragment;

import static com.cyvaren.Host.request;
import static com.cyvaren.Host.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.cyvaren.Host;
import com.cyvaren.R;
import com.cyvaren.StandInTest;
import com.cyvaren.activity.BaseUrlWebActivity;
import com.cyvaren.activity.MainActivity;
import com.cyvaren.activity.ShopListActivity;
import com.cyvaren.activity.SplashActivity;
import com.cyvaren.bean.SearchParamsBean;
import com.cyvaren.bean.ShangQuanBean;
import com.cyvaren.standin.StandInServer;
import com.cyvaren.util.UiHelper;
import com.cyvaren.widget.CustomAlignRelativeLayout;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** J6 district home and J7 shop search on tab 0, against the stand-in server. */
public class DistrictJobsTest extends StandInTest {

    /** The app as a user starts it: splash (which caches the shop services), then the main screen on tab 0. */
    public static MainActivity launch() throws Exception {
        final Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits until the splash has requested the shop services and queued its next screen, then
        // pumps 100 ms more so pending main-thread work from those responses runs.
        Host.pumpUntil(() -> request("GET /api/v1/shop_service.php") != null && shadowOf(splash).peekNextStartedActivity() != null, 5000);
        Host.pump(100);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        // The splash may start several activities, so intents are skipped until MainActivity's.
        while (!MainActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(splash).getNextStartedActivity();
        }
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Drains whatever the main screen starts at creation, so a test's later
        // getNextStartedActivity calls see only what that test triggered.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the first-run welcome and the update offer are other jobs
        }
        final ViewGroup cards = main.findViewById(R.id.relativelayout);
        // launch returns only once at least one card has been laid out.
        assertTrue(Host.pumpUntil(() -> cards.getChildCount() > 0, 5000));
        return main;
    }

    /** A finger pulling the list down from its top, as for pull-to-refresh. */
    public static void pullDown(View view) {
        // Every event shares the down time t and has an event time offset by its y, so the gesture
        // runs 700 ms from y=10 down to y=600 in ten moves of 60 px.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 600; y += 60) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
        Host.pump(300);
    }

    /** Pull-to-refresh on a SwipeRefreshLayout: its spinner turns and, once its animation ends (which it never does here), it calls its listener. */
    static void refresh(SwipeRefreshLayout layout) {
        pullDown(layout);
        // The assert proves the gesture was recognised; the next statement then reads the private
        // mListener field by reflection and calls onRefresh itself, because the listener is
        // otherwise called only when the spinner's animation ends.
        assertTrue(layout.isRefreshing());
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
    }

    static ShangquanFragment home(MainActivity main) {
        return (ShangquanFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
    }

    @Test
    public void homeShowsBannersAndCardsRefreshesAndRoutesCards() throws Exception {
        // Copies circle 1, keeping its subtitle, and gives it a new name, full align and a web
        // urlscheme, so the home shows a third card that routes to a web page.
        JsonObject routed = StandInServer.store().circles.get(1).getAsJsonObject().deepCopy();
        routed.addProperty("name", "江边夜市");
        routed.addProperty("align", "full");
        routed.addProperty("urlscheme", "http://shop.mall.example/product.php?pid=7");
        StandInServer.store().circles.add(routed);
        MainActivity main = launch();
        final ShangquanFragment home = home(main);
        final ViewGroup cards = main.findViewById(R.id.relativelayout);
        // Three cards means the copy was served alongside the two stored circles, and 2 is the
        // number of banners stored.
        assertTrue(Host.pumpUntil(() -> cards.getChildCount() == 3 && home.bannerAdapter.getCount() == 2, 5000));
        assertNotNull(request("GET /api/v1/banner.php?city=ahaq&type=main"));
        assertEquals("ahaq", request("POST /api/v1/local.php").params.get("city"));
        assertEquals(View.VISIBLE, home.bannerPager.getVisibility());
        assertEquals(View.GONE, home.loadingView.getVisibility());
        // Each card contributes its name and then its subtitle; the copy repeats the subtitle of
        // the circle it came from.
        assertEquals("人民路商圈 | 老城区的美食一条街 | 火车站商圈 | 购物小吃都在站前 | 江边夜市 | 购物小吃都在站前", Host.texts(cards));

        // A card with a urlscheme opens BaseUrlWebActivity with that address, while a plain card
        // opens ShopListActivity with its bean, whose circle is c1.
        cards.getChildAt(2).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(BaseUrlWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://shop.mall.example/product.php?pid=7", web.getStringExtra("webview_url"));
        cards.getChildAt(0).performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("c1", ((ShangQuanBean) list.getSerializableExtra("serialize_bean")).getCircle());

        // pull-to-refresh reloads what the server has now
        StandInServer.store().circles.remove(routed);
        // Removing the copy and clearing the log makes the refresh prove it fetched anew:
        // findcity.php is requested and the card count drops back to 2.
        StandInServer.requests().clear();
        refresh(home.swipeRefreshLayout);
        assertTrue(Host.pumpUntil(() -> !home.swipeRefreshLayout.isRefreshing() && home.bannerAdapter.getCount() == 2, 5000));
        assertNotNull(request("GET /api/v1/findcity.php"));
        // Gives the card rebuild time to finish after the spinner stops, before the count is
        // checked.
        Host.pump(200);
        assertEquals(2, cards.getChildCount());
    }

    @Test
    public void offlineShowsTheCacheAndASilentServerTimesOut() throws Exception {
        MainActivity main = launch();
        final ShangquanFragment home = home(main);
        final ViewGroup cards = main.findViewById(R.id.relativelayout);
        // Baseline before going offline: two cards and two banners.
        assertTrue(Host.pumpUntil(() -> cards.getChildCount() == 2 && home.bannerAdapter.getCount() == 2, 5000));

        // With no network, the refresh sends nothing, shows the no-network toast and stops the
        // spinner, and the cached banners and cards stay as they were.
        Host.network(null);
        StandInServer.requests().clear();
        refresh(home.swipeRefreshLayout);
        Host.pump(200);
        assertEquals("网络不可用，请检查网络设置", toast());
        assertNull(request("GET /api/v1/findcity.php"));
        assertFalse(home.swipeRefreshLayout.isRefreshing());
        assertEquals(2, home.bannerAdapter.getCount());
        assertEquals("人民路商圈 | 老城区的美食一条街 | 火车站商圈 | 购物小吃都在站前", Host.texts(cards));

        Host.network("WIFI");
        // The network still reports Wi-Fi but the server is stopped, so the request can only time
        // out; idleFor advances the main looper's clock by 10 seconds so that the timeout toast
        // appears.
        StandInServer.stop();
        try {
            refresh(home.swipeRefreshLayout);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertEquals("网络连接超时", toast());
            assertFalse(home.swipeRefreshLayout.isRefreshing());
        } finally {
            // Restarting in finally means later tests get a server even if an assert above fails.
            StandInServer.start();
        }
    }

    @Test
    public void searchByTextAndVoiceOpensTheShopList() throws Exception {
        MainActivity main = launch();
        ShangquanFragment home = home(main);
        main.findViewById(R.id.button_search_action).performClick();
        // With an empty input, the search button starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        home.searchInput.setText("火锅");
        // Typing hides the status view, and the clear button below empties the input and shows it
        // again.
        assertEquals(View.GONE, home.statusView.getVisibility());
        main.findViewById(R.id.button_search_action).performClick();
        Activity list = Host.next(main);
        assertEquals("火锅", ((SearchParamsBean) list.getIntent().getSerializableExtra("serialize_bean")).getKeyWrod());
        final View rows = list.findViewById(R.id.shop_list_listview);
        assertTrue(Host.pumpUntil(() -> Host.texts(rows).contains("川味火锅"), 5000));
        // The list shows only shops matching the keyword, with a non-matching shop left out.
        assertFalse(Host.texts(rows).contains("老街面馆"));

        main.findViewById(R.id.search_input_clear_button).performClick();
        assertEquals("", home.searchInput.getText().toString());
        assertEquals(View.VISIBLE, home.statusView.getVisibility());

        main.findViewById(R.id.search_speech_input).performClick();
        // deliverResults hands over two candidate results; the input takes the first without its
        // trailing full stop, and that keyword is both posted to searchshop.php and used by the
        // list.
        assertTrue(BaiduASRDigitalDialog.deliverResults("服饰。", "服侍"));
        assertEquals("服饰", home.searchInput.getText().toString());
        list = Host.next(main);
        final View voiceRows = list.findViewById(R.id.shop_list_listview);
        assertTrue(Host.pumpUntil(() -> Host.texts(voiceRows).contains("潮流服饰"), 5000));
        assertEquals("服饰", request("POST /api/v1/searchshop.php").params.get("keyword"));
    }

    @Test
    public void cardsAreLaidOutByAlign() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomAlignRelativeLayout layout = new CustomAlignRelativeLayout(activity);
        String[][] items = {{"left", "100"}, {"right", "50"}, {"center", "30"}, {"left", "40"}, {"right", "20"}};
        for (int i = 0; i < items.length; i++) {
            ShangQuanBean bean = new ShangQuanBean();
            bean.setName("card" + i);
            bean.setBgColor("#FFFFFF");
            bean.setAlign(items[i][0]);
            bean.setHeight(Integer.parseInt(items[i][1]));
            layout.addItem(i, bean);
        }
        Host.pump(100);
        int margin = (int) UiHelper.dpToPx(activity, 10), dp = (int) UiHelper.dpToPx(activity, 1);
        // A column is half of the screen width minus one 10 dp gap.
        int column = (UiHelper.getScreenSize(activity)[0] - margin) / 2;
        int[][] expected = {  // width, leftMargin, topMargin
                {column, 0, 0}, {column, column + margin, 0}, {RelativeLayout.LayoutParams.MATCH_PARENT, 0, 100 * dp + margin},
                {column, 0, 130 * dp + 2 * margin}, {column, column + margin, 130 * dp + 2 * margin}};
        assertEquals(5, layout.getChildCount());
        for (int i = 0; i < expected.length; i++) {
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) layout.getChildAt(i).getLayoutParams();
            // The card's name is the failure message, and all three values are joined into one
            // string, so a single mismatch shows the width and both margins together.
            assertEquals("card" + i, expected[i][0] + "/" + expected[i][1] + "/" + expected[i][2],
                    p.width + "/" + p.leftMargin + "/" + p.topMargin);
        }
    }
}
