/*
 * Drives the generic web page screen the way its page would: each test calls the web view client,
 * the chrome client or the JsBridge object the screen registered, then checks what the screen did.
 * setUp opens BaseUrlWebActivity with a page URL and the refresh flag, and keeps the fragment, its
 * web view and its bridge for the test to share. Values the app hands back to the page arrive as
 * javascript: URLs loaded into the web view, so js() reads the last loaded URL to see them.
 * Dialogs are reached through the latest shown dialog and pressed by button id.
 */
package com.cyvaren.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvaren.AccountSteps;
import com.cyvaren.Host;
import com.cyvaren.R;
import com.cyvaren.StandInTest;
import com.cyvaren.activity.BaseUrlWebActivity;
import com.cyvaren.activity.MainActivity;
import com.cyvaren.js.JsBridge;
import com.cyvaren.standin.StandInServer;
import com.cyvaren.util.PrefsUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowJsResult;
import org.robolectric.util.ReflectionHelpers;

/** J43: the generic web page, driven through its web view client, chrome client and JS bridge as the page would. */
public class WebPageJobsTest extends StandInTest {

    /**
     * The page every test opens. Several checks expect the web view to hold exactly this URL, and
     * the upload test expects the image ids to be posted back to it.
     */
    static final String URL = "http://shop.mall.example/product.php?id=1";

    /**
     * These are filled by setUp before each test. The upload test replaces the fragment's webView
     * field, and the other tests only read these objects.
     */
    BaseUrlWebActivity page;
    BaseWebViewFragment fragment;
    WebView web;
    /**
     * The object the screen registered with the web view under the name JsBridge. Tests call its
     * methods directly in place of the page's script.
     */
    JsBridge bridge;

    /**
     * Each test gets a fresh screen. The fragment is looked up in R.id.container only after
     * Host.pump(100), by which point the web view has loaded URL, as the first test checks.
     */
    @Before
    public void setUp() {
        // as UrlRouter opens a product link
        page = Robolectric.buildActivity(BaseUrlWebActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BaseUrlWebActivity.class).putExtra("webview_url", URL).putExtra("webview_refresh", true)).setup().get();
        Host.pump(100);
        fragment = (BaseWebViewFragment) page.getSupportFragmentManager().findFragmentById(R.id.container);
        web = fragment.webView;
        // The bridge is read from the web view's registered interfaces, so it stays bound to this
        // first web view even after a test swaps fragment.webView.
        bridge = (JsBridge) shadowOf(web).getJavascriptInterface("JsBridge");
    }

    /** The JS the app ran in the page last. */
    String js() {
        // Pumps first so that a value sent from a dialog click has reached the web view. It
        // returns whatever was loaded last, so a step that loads nothing leaves the previous
        // script in place; the cancel check relies on this.
        Host.pump(50);
        return shadowOf(web).getLastLoadedUrl();
    }

    /**
     * Clicks by view id, not by AlertDialog button constants, because the app's own dialog layouts
     * carry positive_button and negative_button views.
     */
    static void press(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
    }

    @Test
    public void pageLoadsRefreshesRoutesLinksAndCloses() throws Exception {
        // setUp's load is checked first. Then chrome progress below 100 keeps the empty view over
        // the page, and progress of 100 hides it.
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        chrome.onProgressChanged(web, 30);
        assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());
        chrome.onProgressChanged(web, 100);
        assertEquals(View.GONE, fragment.emptyView.getVisibility());

        // pull to refresh loads the page again
        web.loadUrl("http://shop.mall.example/product.php?id=2");
        // Another URL is loaded first to show that refresh reloads the screen's own URL, not
        // whatever the web view showed last. The listener is taken from the SwipeRefreshLayout's
        // private mListener field so the test can fire it without a swipe gesture.
        SwipeRefreshLayout refresh = fragment.refreshLayout;
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        Host.pump(100);
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        // The refresh indicator is off again once the reload has been started.
        assertFalse(refresh.isRefreshing());

        // links go through UrlRouter; an http link this page type opens itself
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A custom-scheme user link is consumed (returns true) and opens a web screen for that
        // user's personal page, built from the uid.
        assertTrue(client.shouldOverrideUrlLoading(web, "com.cyvaren://User?uid=1"));
        assertEquals("http://shop.mall.example/personal.php?view_uid=1", shadowOf(page).getNextStartedActivity().getStringExtra("webview_url"));
        // An ordinary http link returns false, so the web view loads it in place, and no other
        // screen starts.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://shop.mall.example/product.php?id=2"));
        assertNull(shadowOf(page).getNextStartedActivity());

        // A close link is consumed and finishes the page. After the looper runs, the toast chosen
        // by its msg value is shown.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://shop.mall.example/close.php?msg=askSuccess"));
        assertTrue(page.isFinishing());
        Host.pump(10);
        assertEquals("意见发送成功，我们会尽快和您联系！", Host.toast());
    }

    @Test
    public void jsAlertAndConfirmShowInAppDialogs() {
        // answers collects the result of each JsResult that reaches the receiver. The final check
        // shows that only the accepted confirm got there, so the alert and the declined confirm
        // are checked through the shadow's cancelled flag instead.
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        final List<Boolean> answers = new ArrayList<Boolean>();
        JsResult.ResultReceiver receiver = result -> answers.add(result.getResult());

        JsResult alert = new JsResult(receiver);
        // Returning true means the app shows its own dialog for the alert. The message lands in
        // R.id.message_view of the app's layout, and the positive button closes that dialog.
        assertTrue(chrome.onJsAlert(web, URL, "已保存", alert));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("已保存", ((TextView) shown.findViewById(R.id.message_view)).getText().toString());
        press(shown, R.id.positive_button);
        assertFalse(shown.isShowing());
        assertTrue(((ShadowJsResult) Shadow.extract(alert)).wasCancelled()); // the page goes on

        // A confirm uses a platform AlertDialog, so its message and buttons are read through
        // ShadowAlertDialog.
        assertTrue(chrome.onJsConfirm(web, URL, "确定删除？", new JsResult(receiver)));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除？", shadowOf(confirm).getMessage().toString());
        // The positive button confirms the result with true, which is the single entry answers
        // ends with.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.pump(10);
        JsResult declined = new JsResult(receiver);
        chrome.onJsConfirm(web, URL, "确定删除？", declined);
        // The negative button cancels the second confirm instead of confirming it with false, so
        // answers gains nothing from it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.pump(10);
        assertEquals("[true]", answers.toString());
        assertTrue(((ShadowJsResult) Shadow.extract(declined)).wasCancelled());
    }

    @Test
    public void pickersAndInputsHandTheirValueToThePage() {
        // The date arrives as year-month-day and presets the picker. The check rebuilds it from
        // the picker: month 2 counted from 0 becomes 3, and the single-digit month and day get a
        // leading 0.
        bridge.setDate("2015-03-09", "onDate");
        Dialog dialog = ShadowDialog.getLatestDialog();
        DatePicker date = dialog.findViewById(R.id.dialog_picker_date);
        assertEquals("2015-03-09", date.getYear() + "-0" + (date.getMonth() + 1) + "-0" + date.getDayOfMonth());
        // Month 0 is January, so the page receives 2016-01-05 with both fields padded to two
        // digits.
        date.updateDate(2016, 0, 5);
        press(dialog, R.id.positive_button);
        assertEquals("javascript:onDate('2016-01-05');", js());
        // untouched pickers hand back what they show
        bridge.setDate("2015-03-09", "onDate");
        press(ShadowDialog.getLatestDialog(), R.id.positive_button);
        assertEquals("javascript:onDate('2015-03-09');", js());
        // The time arrives as 9:30 and goes back padded to 09:30 and url-encoded, with the colon
        // becoming %3A.
        bridge.setTimes("9:30", "onTime");
        press(ShadowDialog.getLatestDialog(), R.id.positive_button);
        assertEquals("javascript:onTime('09%3A30');", js());

        // the page's text comes url-encoded and goes back url-encoded; empty text is refused
        bridge.setTextInput("%E4%BD%A0%E5%A5%BD", "onText");
        // The text field shows the page's text after url-decoding.
        dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.dialog_edit_value);
        assertEquals("你好", input.getText().toString());
        // Empty text keeps the dialog open and shows a toast instead of calling the page.
        input.setText("");
        press(dialog, R.id.positive_button);
        Host.pump(10);
        assertEquals("请输入文字", Host.toast());
        assertTrue(dialog.isShowing());
        // Form encoding turns the space into + and the ampersand into %26, which gives a+b%26c.
        input.setText("a b&c");
        press(dialog, R.id.positive_button);
        assertEquals("javascript:onText('a+b%26c');", js());

        // A line break in a text area arrives as %0A and goes back encoded the same way.
        bridge.setTextArea("line%0Atwo", "onArea");
        press(ShadowDialog.getLatestDialog(), R.id.positive_button);
        assertEquals("javascript:onArea('line%0Atwo');", js());

        // cancel hands nothing back
        bridge.setTextArea("x", "onCancel");
        // The negative button closes the dialog without loading anything, so js() still returns
        // the earlier onArea call.
        press(ShadowDialog.getLatestDialog(), R.id.negative_button);
        assertEquals("javascript:onArea('line%0Atwo');", js());

        // text that decodes to fewer characters ("a%20b" as the page encodes it) opens with the caret at its end
        bridge.setTextInput("a%2520b", "onText");
        // Decoding a%2520b once gives a%20b, which is five characters instead of seven. The caret
        // must sit at the end of the shown text in both the single-line and the multi-line dialog.
        input = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edit_value);
        assertEquals(input.length(), input.getSelectionStart());
        bridge.setTextArea("a%2520b", "onArea");
        input = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edit_value);
        assertEquals(input.length(), input.getSelectionStart());
    }

    @Test
    public void uploadImagePicksCropsUploadsAndPostsTheIds() throws Exception {
        // the device's document picker
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "com.android.documentsui";
        picker.activityInfo.name = "com.android.documentsui.picker.PickActivity";
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_OPEN_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE).setType("image/*"), picker);
        final List<String> posted = new ArrayList<String>();
        // The fragment's webView field is swapped for a view that records each postUrl call as the
        // URL and the body joined by a space. The posted entry checked below shows that the upload
        // result is sent through this field, not through the view the bridge was bound to.
        fragment.webView = new WebView(page) {
            @Override
            public void postUrl(String url, byte[] postData) {
                posted.add(url + " " + new String(postData));
            }
        };

        // Asks for a 300 by 200 image whose result goes to onUpload. The first step is a document
        // pick started for result.
        bridge.UploadImage(300, 200, "onUpload");
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        File photo = new File(page.getCacheDir(), "photo.png");
        // A real PNG is written so that the file returned by the picker can be read.
        png(photo);
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // After the pick, a crop is started for result on the picked file, with the requested size
        // passed as outputX and outputY.
        ShadowActivity.IntentForResult crop = shadowOf(page).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Uri.fromFile(photo), crop.intent.getData());
        assertEquals(300, crop.intent.getIntExtra("outputX", 0));
        assertEquals(200, crop.intent.getIntExtra("outputY", 0));
        assertEquals(6, crop.intent.getIntExtra("aspectY", 0));
        // The crop's output extra names the file the app reads once the crop returns. The crop
        // result itself carries no data intent.
        Uri output = crop.intent.getParcelableExtra("output");
        png(new File(output.getPath())); // the crop app writes its result there
        // The uploads are counted first, so the new upload is the one stored at that index.
        int uploads = StandInServer.store().uploads.size();
        shadowOf(page).receiveResult(crop.intent, Activity.RESULT_OK, null);

        // Waits up to 5000 for the post. The new upload's id is posted to the page URL as the form
        // body iid=id, and the last request is the upload to the image host with the file under
        // the part file1.
        assertTrue(Host.pumpUntil(() -> !posted.isEmpty(), 5000));
        assertEquals(uploads + 1, StandInServer.store().uploads.size());
        int id = StandInServer.store().uploads.get(uploads).id;
        assertEquals(URL + " iid=" + id, posted.get(0));
        StandInServer.Req upload = StandInServer.requests().get(StandInServer.requests().size() - 1);
        assertEquals("img.photoapp.example", upload.host);
        assertTrue(upload.files.containsKey("file1"));
    }

    @Test
    public void pageIsRecreatedWithItsWebView() {
        // Builds a second screen from the same intent and recreates it. The recreated screen's
        // fragment must still have a web view that loaded URL.
        ActivityController<BaseUrlWebActivity> again = Robolectric.buildActivity(BaseUrlWebActivity.class,
                page.getIntent()).setup().recreate();
        Host.pump(100);
        fragment = (BaseWebViewFragment) again.get().getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(URL, shadowOf(fragment.webView).getLastLoadedUrl());
    }

    /**
     * Writes a 30 by 20 PNG for the picker and the crop to return. The quality argument has no
     * effect on PNG, which is lossless.
     */
    static void png(File file) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    @Test
    public void closeAndSetTitle() throws Exception {
        // Close called from the page finishes its screen.
        bridge.Close();
        assertTrue(page.isFinishing());

        // setTitle writes the window's title view: the "me" tab's page has one
        AccountSteps.login(1);
        // The user is signed in and app_first_enter is set before MainActivity opens on the
        // usercenter link, which selects the tab whose web view is used below.
        PrefsUtils.putBoolean(RuntimeEnvironment.getApplication(), "app_first_enter", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainActivity.class).setData(Uri.parse("com.cyvaren://usercenter"))).setup().get();
        Host.pump(100);
        // That tab's web view has its own JsBridge, and the text passed to its setTitle reaches
        // R.id.title after a pump.
        WebView myPage = main.findViewById(R.id.web_view);
        ((JsBridge) shadowOf(myPage).getJavascriptInterface("JsBridge")).setTitle("小明的主页");
        Host.pump(50);
        assertEquals("小明的主页", ((TextView) main.findViewById(R.id.title)).getText().toString());
    }
}
