/*
 * Follows links through UrlRouter from the screens that hand it links: the splash deep link,
 * main-screen banners and cards, message box items, a web page's client, and direct handleUrl
 * calls. Each test checks which screen starts, with which extras, and which lookup the server was
 * asked. Some routes query the server first, such as searchshop.php, and open their screen only
 * after the answer, so opened() waits for the next started activity and consumes it. request()
 * looks up a recorded server request by page name so its parameters can be checked.
 */
package com.cyvaren.util;

import static com.cyvaren.Host.request;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TabHost;

import com.cyvaren.AccountSteps;
import com.cyvaren.Host;
import com.cyvaren.R;
import com.cyvaren.StandInTest;
import com.cyvaren.activity.MainActivity;
import com.cyvaren.activity.MapsWebActivity;
import com.cyvaren.activity.MessageBoxActivity;
import com.cyvaren.activity.ShopDetailWebActivity;
import com.cyvaren.activity.SplashActivity;
import com.cyvaren.activity.TopicDetailActivity;
import com.cyvaren.bean.HuoDongTypeBean;
import com.cyvaren.bean.LoginBean;
import com.cyvaren.bean.MessageBean;
import com.cyvaren.bean.SearchParamsBean;
import com.cyvaren.bean.ShareDataBean;
import com.cyvaren.bean.ShopDetailBean;
import com.cyvaren.bean.TopicDetailBean;
import com.cyvaren.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J5: links and schemes routed by UrlRouter from the places that call it, against the stand-in server. */
public class UrlRouterJobsTest extends StandInTest {

    /**
     * Prefix of the app's own link scheme. The route name follows it, with parameters in the
     * query.
     */
    static final String PKG = "com.cyvaren://";

    @Before
    public void setUp() {
        // Set before each test, before any MainActivity or SplashActivity is built.
        PrefsUtils.putBoolean(RuntimeEnvironment.getApplication(), "app_first_enter", true);
    }

    /** The screen the activity started next, once the server (if asked) has answered; null if none. */
    static Intent opened(final Activity from) {
        // Waits up to 4000 using a peek, then takes the intent with getNextStartedActivity, which
        // removes it. Each call therefore consumes one started screen, and consecutive calls see
        // the screens in the order they started.
        Host.pumpUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 4000);
        return shadowOf(from).getNextStartedActivity();
    }

    static String screen(Intent intent) {
        // For a class in the app's activity package, getShortClassName gives .activity. followed
        // by the class name. Dropping that prefix leaves a bare name such as
        // ShopDetailWebActivity.
        return intent.getComponent().getShortClassName().replace(".activity.", "");
    }

    static View clickable(View root) {
        // The first view under root that has a click listener, as found by Host.find. It is null
        // until a banner has been bound.
        return Host.find(root, View::hasOnClickListeners);
    }

    @Test
    public void deepLinkBannerAndCardRouteFromTheMainScreen() throws Exception {
        StandInServer.store().version.addProperty("versionCode", "1"); // no update to offer
        // The circle and the banner at index 1 are pointed at a topic-category link and a shop
        // page, so clicking the second item of each reaches a known route.
        StandInServer.store().circles.get(1).getAsJsonObject().addProperty("urlscheme", PKG + "Topic?tcid=2");
        StandInServer.store().banners.get(1).getAsJsonObject().addProperty("url", "http://shop.mall.example/shop.php?sid=101");
        // The deep link arrives on SplashActivity. After 1700 of pumping, the splash has started
        // MainActivity with the same data, which main then routes.
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(PKG + "ShopDetail?sid=102"))).setup().get();
        Host.pump(1700);
        Intent toMain = shadowOf(splash).getNextStartedActivity();
        assertEquals(PKG + "ShopDetail?sid=102", toMain.getDataString());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();

        // the deep link asks searchshop.php first, then opens the shop with the bean it found
        Intent shop = opened(main);
        // The shop screen starts only after searchshop.php was asked on the API host with sid 102.
        // It carries the bean found for that shop.
        assertEquals("ShopDetailWebActivity", screen(shop));
        assertEquals("http://shop.mall.example/shop.php?sid=102", shop.getStringExtra("webview_url"));
        assertEquals(StandInServer.store().shop(102).name, ((ShopDetailBean) shop.getSerializableExtra("serialize_bean")).getName());
        assertEquals("api.mall.example", request("searchshop.php").host);
        assertEquals("102", request("searchshop.php").params.get("sid"));

        // a banner's shop link: the shop is looked up by its sid, and its page stays open
        final ViewGroup banner = main.findViewById(R.id.viewpager);
        // Banners are bound after the server answers, so the click waits until one is clickable.
        assertTrue(Host.pumpUntil(() -> clickable(banner) != null, 5000));
        clickable(banner).performClick();
        Intent page = opened(main);
        assertEquals("http://shop.mall.example/shop.php?sid=101", page.getStringExtra("webview_url"));
        assertEquals(StandInServer.store().shop(101).name, ((ShopDetailBean) page.getSerializableExtra("serialize_bean")).getName());
        // The shop screen built from the routed intent does not finish itself during setup.
        assertFalse(Robolectric.buildActivity(ShopDetailWebActivity.class, page).setup().get().isFinishing());

        // a card's urlscheme: topic_category.php (tid = the category) → the topic list of its first category
        final ViewGroup cards = main.findViewById(R.id.relativelayout);
        // Index 1 is the circle whose urlscheme was set above. Its tcid=2 is sent to
        // topic_category.php as tid, and the topic list opens with category id 2.
        assertTrue(Host.pumpUntil(() -> cards.getChildCount() > 1, 5000));
        cards.getChildAt(1).performClick();
        Intent topics = opened(main);
        assertEquals("TopicListActivity", screen(topics));
        assertEquals(2, ((HuoDongTypeBean) topics.getSerializableExtra("serialize_bean")).getId());
        assertEquals("2", request("topic_category.php").params.get("tid"));
    }

    @Test
    public void messageActsAskTheServerAsTheSignedInUser() throws Exception {
        // Signed in as user 1, whose uid and pwd the topic lookup must carry.
        LoginBean me = AccountSteps.login(1);
        // The first two messages get a topic-detail act and a promotion act. click() finds them by
        // act, not by position.
        StandInServer.store().messages.get(0).act = PKG + "TopicDetail?tid=301";
        StandInServer.store().messages.get(1).act = PKG + "Promotion?pcid=2";
        MessageBoxActivity box = Robolectric.buildActivity(MessageBoxActivity.class).setup().get();
        final ListView list = box.findViewById(R.id.message_box_lv);
        // The list fills from the server, so the test waits for more than one row.
        assertTrue(Host.pumpUntil(() -> list.getAdapter().getCount() > 1, 5000));

        click(list, PKG + "TopicDetail?tid=301");
        Intent topic = opened(box);
        assertEquals("TopicDetailActivity", screen(topic));
        assertEquals(301, ((TopicDetailBean) topic.getSerializableExtra("serialize_bean")).getTid());
        StandInServer.Req search = request("searchtopic.php");
        assertEquals("301", search.params.get("tid"));
        assertEquals("1", search.params.get("uid"));
        // The lookup carries the signed-in user's uid and the pwd stored in the login bean.
        assertEquals(me.getPwd(), search.params.get("pwd"));
        // the topic screen shows the topic it was given
        Activity detail = Robolectric.buildActivity(TopicDetailActivity.class, topic).setup().get();
        // TopicDetailActivity built from that intent shows the stored topic's message among the
        // window's texts.
        assertTrue(Host.texts(detail.getWindow().getDecorView()).contains(StandInServer.store().topic(301).message));

        click(list, PKG + "Promotion?pcid=2");
        Intent promotions = opened(box);
        assertEquals("HuoDongListActivity", screen(promotions));
        // pcid=2 becomes a SearchParamsBean whose picds array is exactly {2}, and
        // promot_category.php was asked with pcid 2.
        assertArrayEquals(new int[] {2}, ((SearchParamsBean) promotions.getSerializableExtra("serialize_bean")).getPicds());
        assertEquals("2", request("promot_category.php").params.get("pcid"));

        // nothing found, or an error status: nothing opens
        assertTrue(UrlRouter.handleUrl(box, PKG + "ShopDetail?sid=999"));
        assertTrue(UrlRouter.handleUrl(box, PKG + "TopicDetail?tid=x"));
        // Waits until both lookups have been seen, the topic lookup by its tid x so the earlier
        // 301 request does not count. It then pumps 500 more, so a late screen start would still
        // show up.
        assertTrue(Host.pumpUntil(() -> request("searchshop.php") != null && request("searchtopic.php").params.get("tid").equals("x"), 4000));
        Host.pump(500);
        assertNull(shadowOf(box).getNextStartedActivity());
    }

    static void click(ListView list, String act) {
        // Matching by act keeps the test independent of message order. performItemClick gets no
        // view, and position i also serves as the id.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof MessageBean && act.equals(((MessageBean) item).getAct())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no message with act " + act);
    }

    @Test
    public void webPageLinksRouteInTableOrder() throws Exception {
        // The maps page is opened with refresh off, and the geo route passes that flag on.
        MapsWebActivity maps = Robolectric.buildActivity(MapsWebActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MapsWebActivity.class).putExtra("webview_url", "http://shop.mall.example/maps.php?lat=1").putExtra("webview_refresh", false))
                .setup().get();
        Host.pump(100);
        WebView web = maps.findViewById(R.id.web_view);
        WebViewClient client = shadowOf(web).getWebViewClient();

        // A geo: link becomes the maps page with its lat and lng as the query, opened with refresh
        // false. A tel: link opens as a VIEW intent on the same tel: URI.
        assertTrue(client.shouldOverrideUrlLoading(web, "geo:lat=31.2&lng=121.5"));
        Intent map = opened(maps);
        assertEquals("http://shop.mall.example/maps.php?lat=31.2&lng=121.5", map.getStringExtra("webview_url"));
        assertFalse(map.getBooleanExtra("webview_refresh", true));
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:10086"));
        Intent dial = opened(maps);
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        // Each row holds the link, the expected screen's short name and the expected webview_url.
        // The Webview route url-decodes its url parameter, UTF-8 included, and a User link maps to
        // the personal page with view_uid.
        String[][] pages = {
                {"http://shop.mall.example/shop.php?sid=101", "ShopDetailWebActivity", "http://shop.mall.example/shop.php?sid=101"},
                {"http://shop.mall.example/promotions.php?pid=201", "HuoDongDetailWebActivity", "http://shop.mall.example/promotions.php?pid=201"},
                {"http://shop.mall.example/personal.php?view_uid=2", "BaseUrlWebActivity", "http://shop.mall.example/personal.php?view_uid=2"},
                {PKG + "Webview?url=http%3A%2F%2Fapp.example%2Fa.php%3Fx%3D1%26y%3D%E4%BD%A0", "BaseUrlWebActivity", "http://app.example/a.php?x=1&y=你"},
                {PKG + "User?uid=2", "UserInfoWebActivity", "http://shop.mall.example/personal.php?view_uid=2"},
                // PromotionDetial (sic) is tried before Promotion, which it starts with
                {PKG + "PromotionDetial?pid=201", "HuoDongDetailWebActivity", "http://shop.mall.example/promotions.php?pid=201"},
                {"http://shop.mall.example/product.php?id=1", "BaseUrlWebActivity", "http://shop.mall.example/product.php?id=1"},
                {"https://app.example/b.php", "BaseUrlWebActivity", "https://app.example/b.php"},
        };
        // The link is used as the assertion message, so a failing row names itself. opened()
        // consumes one started screen per row, in table order.
        for (String[] route : pages) {
            assertTrue(route[0], client.shouldOverrideUrlLoading(web, route[0]));
            Intent page = opened(maps);
            assertEquals(route[0], route[1], screen(page));
            assertEquals(route[0], route[2], page.getStringExtra("webview_url"));
        }
        // The product link from this page opens with refresh on, unlike the maps page itself.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://shop.mall.example/product.php?id=1"));
        assertTrue(opened(maps).getBooleanExtra("webview_refresh", false));

        // Browser decodes its url parameter and hands it to a VIEW intent instead of an in-app
        // screen.
        assertTrue(client.shouldOverrideUrlLoading(web, PKG + "Browser?url=http%3A%2F%2Fapp.example%2F%3Fq%3D1"));
        Intent browser = opened(maps);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://app.example/?q=1", browser.getDataString());

        // Share: the text by type (about this page's url), the target url decoded or the site by default
        assertTrue(client.shouldOverrideUrlLoading(web, PKG + "Share?type=3&url=http%3A%2F%2Fapp.example%2Fi.php%3Fid%3D7"));
        // Both shares add a dialog fragment. After the pump, the typed share is second to last and
        // the bare share is last.
        assertTrue(client.shouldOverrideUrlLoading(web, PKG + "Share"));
        Host.pump(100);
        java.util.List<Fragment> dialogs = maps.getSupportFragmentManager().getFragments();
        ShareDataBean typed = (ShareDataBean) dialogs.get(dialogs.size() - 2).getArguments().getSerializable("serialize_bean");
        assertEquals("http://app.example/i.php?id=7", typed.getTargetUrl());
        // Type 3 builds share_item around this page's own URL and uses the decoded url parameter
        // as the target. With no parameters, the target is the site's root and the text is
        // share_default.
        assertEquals(maps.getString(R.string.share_item, "http://shop.mall.example/maps.php?lat=1"), typed.getShareContent());
        ShareDataBean plain = (ShareDataBean) dialogs.get(dialogs.size() - 1).getArguments().getSerializable("serialize_bean");
        assertEquals("http://mall.example/", plain.getTargetUrl());
        assertEquals(maps.getString(R.string.share_default), plain.getShareContent());

        // a query param missing: not routed, nothing asked or opened
        StandInServer.requests().clear();
        // Each link lacks the parameter its route reads, as seen in the routes above: uid, pid,
        // pcid, sid, tid or tcid. PromotionDetial and TopicDetail carry a different name instead.
        // So shouldOverrideUrlLoading returns false, and an ftp link is not routed either.
        for (String bare : new String[] {"User", "PromotionDetial?id=1", "Promotion", "ShopDetail", "TopicDetail?sid=1", "Topic"}) {
            assertFalse(bare, client.shouldOverrideUrlLoading(web, PKG + bare));
        }
        assertFalse(client.shouldOverrideUrlLoading(web, "ftp://app.example/"));
        assertNull(shadowOf(maps).getNextStartedActivity());
        // The recorded requests were cleared first, so finding none of these lookups shows that no
        // route went to the server.
        for (String lookup : new String[] {"promot_category.php", "searchshop.php", "searchtopic.php", "topic_category.php"}) {
            assertNull(lookup, request(lookup));
        }
    }

    @Test
    public void myPersonalPageAndUsercenterSelectTheMeTab() throws Exception {
        // The controller is kept so this running main screen can be handed a new intent later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // my own personal page, with a query or without (another user's page, view_uid, opens as a web page)
        for (String url : new String[] {"http://shop.mall.example/personal.php", "http://shop.mall.example/personal.php?from=topic"}) {
            // Opening one's own personal page, with or without a query, starts MainActivity again
            // with the usercenter link.
            assertTrue(UrlRouter.handleUrl(main, url));
            Intent me = opened(main);
            assertEquals("MainActivity", screen(me));
            assertEquals(PKG + "usercenter", me.getDataString());
        }
        // The site root is not the personal page, so it opens as a plain web page.
        assertTrue(UrlRouter.handleUrl(main, "http://shop.mall.example/"));
        assertEquals("BaseUrlWebActivity", screen(opened(main)));
        // started with usercenter: the "me" tab
        Intent me = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setData(Uri.parse(PKG + "usercenter"));
        MainActivity fresh = Robolectric.buildActivity(MainActivity.class, me).setup().get();
        // Starting with the usercenter link selects tab index 3.
        assertEquals(3, ((TabHost) fresh.findViewById(R.id.tab_host)).getCurrentTab());
        // handed to a main screen already showing
        TabHost tabs = main.findViewById(R.id.tab_host);
        // A running main screen starts on tab 0 and switches to tab 3 when newIntent delivers the
        // usercenter link.
        assertEquals(0, tabs.getCurrentTab());
        controller.newIntent(me);
        assertEquals(3, tabs.getCurrentTab());
    }
}
