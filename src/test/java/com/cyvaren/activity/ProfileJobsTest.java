/*
 * Robolectric tests that drive the screens for editing your own profile, the app's image crop
 * screen and a user's profile web page, all against StandInServer. The helpers cropScreen and crop
 * take the request that AccountSteps.pickPicture recorded, build ImageCropActivity from its intent
 * and feed the crop's result code back through callOnActivityResult, so a test must pick a picture
 * before it can crop. setUp empties the static PostingWebView.POSTS list before each test, and the
 * last test reads it to see what the page posted. Checks read the requests StandInServer recorded,
 * its store and the cached LoginBean.
 */
package com.cyvaren.activity;

import static com.cyvaren.Host.count;
import static com.cyvaren.Host.request;
import static com.cyvaren.Host.started;
import static com.cyvaren.Host.toast;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.cyvaren.AccountSteps;
import com.cyvaren.Host;
import com.cyvaren.R;
import com.cyvaren.StandInTest;
import com.cyvaren.standin.StandInServer;
import com.cyvaren.util.SerialCacheUtils;
import com.cyvaren.util.UrlRouter;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** J33 edit my profile, J34 the crop screen, J25 a user's profile page. */
@Config(shadows = AccountSteps.PostingWebView.class)
public class ProfileJobsTest extends StandInTest {

    @Before
    public void setUp() {
        // POSTS is static and outlives a test, so it is cleared here;
        // myProfilePageUploadsTheAvatarOnce expects exactly two entries, which leftover posts
        // would break.
        AccountSteps.PostingWebView.POSTS.clear();
        AccountSteps.installGallery();
    }

    /** The app's own crop screen, started by the crop request, with its picture shown and crop window drawn. */
    static ImageCropActivity cropScreen(ShadowActivity.IntentForResult request) {
        // The activity is built from the recorded intent itself, not resolved from it, so every
        // extra the asking screen set reaches the crop screen unchanged: the output Uri, the
        // aspect and the output size.
        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, request.intent).setup().get();
        // isCropping turns true only once the picture has loaded; the loading case in
        // cropScreenAnswersTheCropRequest shows that OK does nothing before then.
        Host.pumpUntil(() -> crop.isCropping, 5000);
        Host.pump(100);
        // Draws the window once into an offscreen 320x470 bitmap, so the crop view has been drawn
        // before a test reads its crop rect or presses OK.
        crop.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
        return crop;
    }

    /** Crops with OK and hands the result back to the screen that asked. */
    static void crop(Activity screen, ShadowActivity.IntentForResult request) {
        ImageCropActivity crop = cropScreen(request);
        crop.findViewById(R.id.image_crop_btn_ok).performClick();
        // Waits for the crop to finish before its result code is read; reading it earlier would
        // give no result.
        Host.pumpUntil(crop::isFinishing, 5000);
        // Robolectric does not hand results between these activities by itself, so the crop's
        // result code goes back under the original request code, with null data.
        shadowOf(screen).callOnActivityResult(request.requestCode, shadowOf(crop).getResultCode(), null);
    }

    @Test
    public void editMyProfileWithAvatar() throws Exception {
        AccountSteps.login(1);
        MyInfoDetailActivity detail = Robolectric.buildActivity(MyInfoDetailActivity.class).setup().get();
        // Opening the screen loads the profile from usercenter.php; waiting for that request
        // ensures the texts below are read after the load.
        assertTrue(Host.pumpUntil(() -> request("usercenter.php") != null, 3000));
        Host.pump(200);
        // Host.texts joins the screen's texts with " | "; this line shows the seeded user 1: nick,
        // phone and gender.
        assertEquals("返回 | 保存 | 更多 | 小明 | 13800000001 | 男 | 保存", Host.texts(detail.getWindow().getDecorView()));
        ((EditText) detail.findViewById(R.id.nick_name)).setText("大明");
        detail.findViewById(R.id.sexy).performClick();
        ((ListView) detail.genderPicker.getContentView()).performItemClick(null, 1, 1);
        // Item position 1 in the gender list marks the screen as changed, and the save later sends
        // it as sexy=2.
        assertTrue(detail.infoChanged);
        detail.findViewById(R.id.avatar).performClick();
        // Tapping the avatar asks for a picture; pickPicture returns that recorded request, and
        // crop completes it with OK.
        crop(detail, AccountSteps.pickPicture(detail));
        // Save uploads the cropped file and then posts the profile carrying the upload's id, so
        // the screen finishes only after both.
        detail.findViewById(R.id.save).performClick();
        assertTrue(Host.pumpUntil(detail::isFinishing, 5000));
        StandInServer.Req upload = request("v1/upload.php");
        assertEquals("img.vendor.example", upload.host);
        assertTrue(upload.files.get("file1").bytes.length > 0);
        // The usercenter.php request read here is the save, since only it carries img_iid: the id
        // StandInServer gave the uploaded file.
        String iid = request("usercenter.php").params.get("img_iid");
        assertEquals("大明", request("usercenter.php").params.get("nick_name"));
        assertEquals("2", request("usercenter.php").params.get("sexy"));
        // The server keeps the upload under that id and sets the user's photo_url to the upload's
        // url.
        assertEquals(StandInServer.store().upload(Integer.parseInt(iid)).url, StandInServer.store().user(1).photo_url);
        assertEquals("大明", StandInServer.store().user(1).nick_name);
        // The cached LoginBean is updated as well as the server, with sexy stored as the int 2.
        assertEquals("大明", SerialCacheUtils.getLoginBean().getNick_name());
        assertEquals(2, SerialCacheUtils.getLoginBean().getSexy());
    }

    @Test
    public void discardChangesDialogSavesOrLeaves() {
        AccountSteps.login(2);
        MyInfoDetailActivity detail = Robolectric.buildActivity(MyInfoDetailActivity.class).setup().get();
        Host.pumpUntil(() -> request("usercenter.php") != null, 3000);
        Host.pump(200);
        ((EditText) detail.findViewById(R.id.nick_name)).setText("红红");
        // Back with an unsaved nick change opens the save-or-discard dialog instead of leaving.
        detail.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("编辑资料 | 资料已修改，是否保存？ | 取消 | 确定", Host.texts(dialog.getWindow().getDecorView()));
        // The negative button discards: the screen finishes, and a usercenter.php count of 1 shows
        // that only the first load went out, with no save.
        dialog.findViewById(R.id.negative_button).performClick();
        assertTrue(detail.isFinishing());
        Host.pump(300);
        assertEquals(1, count("usercenter.php"));
        // request("usercenter.php") is already non-null from the first screen, so a fixed pump is
        // used here instead of pumpUntil to let this screen load.
        detail = Robolectric.buildActivity(MyInfoDetailActivity.class).setup().get();
        Host.pump(500);
        ((EditText) detail.findViewById(R.id.nick_name)).setText("红红");
        detail.onBackPressed();
        // The positive button saves before finishing, so the store then holds the new nick.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        assertTrue(Host.pumpUntil(detail::isFinishing, 5000));
        assertEquals("红红", StandInServer.store().user(2).nick_name);
    }

    @Test
    public void cropScreenAnswersTheCropRequest() throws Exception {
        AccountSteps.login(1);
        MyInfoDetailActivity detail = Robolectric.buildActivity(MyInfoDetailActivity.class).setup().get();
        detail.findViewById(R.id.avatar).performClick();
        ShadowActivity.IntentForResult request = AccountSteps.pickPicture(detail);
        // The crop is asked for under request code 4, which crop() passes back with the result.
        assertEquals(4, request.requestCode);
        // Clearing the component and querying the package manager shows exactly one activity
        // matches the crop intent, and that it is ImageCropActivity.
        List<android.content.pm.ResolveInfo> croppers = detail.getPackageManager()
                .queryIntentActivities(new Intent(request.intent).setComponent(null), PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(1, croppers.size());
        assertEquals(ImageCropActivity.class.getName(), croppers.get(0).activityInfo.name);
        // The crop writes to the file named by the output extra; deleting it first lets the cancel
        // case prove that cancel writes nothing.
        File output = new File(((Uri) request.intent.getParcelableExtra("output")).getPath());
        output.delete();
        ImageCropActivity crop = cropScreen(request);
        crop.findViewById(R.id.image_crop_btn_cancel).performClick();
        // Cancel answers RESULT_CANCELED and leaves no output file.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        assertFalse(output.exists());
        // A fresh crop screen is built from the same intent for the OK case.
        crop = cropScreen(request);
        crop.findViewById(R.id.image_crop_btn_ok).performClick();
        ImageCropActivity done = crop;
        assertTrue(Host.pumpUntil(done::isFinishing, 5000));
        assertFalse(((BitmapDrawable) done.cropImageView.getDrawable()).getBitmap().isRecycled()); // still shown
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap square = BitmapFactory.decodeFile(output.getPath());
        // With the avatar request's extras as first sent, the written picture has equal width and
        // height.
        assertEquals(square.getWidth(), square.getHeight());

        // as JsBridge.UploadImage(120, 80, ...) asks: the window keeps its 10:6 on the picture, the output is 120x80
        request.intent.putExtra("aspectY", 6).putExtra("outputX", 120).putExtra("outputY", 80);
        crop = cropScreen(request);
        // getScaledCropRect maps the window onto a 400x300 picture; for example, a window 400 wide
        // and 240 tall gives 1.667, within 0.02 of 10/6.
        RectF region = crop.cropWindowView.getScaledCropRect(400, 300);
        assertEquals(10 / 6f, region.width() / region.height(), 0.02);
        crop.findViewById(R.id.image_crop_btn_ok).performClick();
        assertTrue(Host.pumpUntil(crop::isFinishing, 5000));
        Bitmap sized = BitmapFactory.decodeFile(output.getPath());
        // outputX and outputY fix the written size at 120x80, whatever the shape of the window on
        // the picture.
        assertEquals("120x80", sized.getWidth() + "x" + sized.getHeight());

        // a ratio taller than wide on the wide picture: the window stays on the picture
        request.intent.putExtra("aspectY", 20);
        // With aspectY 20 the window would be taller than wide on a 300-high picture; it must
        // still lie between 0 and 300 vertically, and the rect's text is the failure message.
        region = cropScreen(request).cropWindowView.getScaledCropRect(400, 300);
        assertTrue(region.toString(), region.top >= 0 && region.bottom <= 300);

        // OK while the picture is still loading crops nothing; once it shows, OK crops
        List<Runnable> loads = new java.util.ArrayList<>();
        // Queuing AsyncTask work in loads instead of running it keeps the picture from loading, so
        // the next OK is pressed while nothing is shown.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(loads::add);
        ImageCropActivity loading = Robolectric.buildActivity(ImageCropActivity.class, request.intent).setup().get();
        loading.findViewById(R.id.image_crop_btn_ok).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The progress dialog was never added, so the early OK started no crop.
        assertFalse(loading.progressDialog.isAdded());
        // Running the held tasks lets the load finish; after the same draw as in cropScreen, OK
        // crops and finishes.
        loads.forEach(Runnable::run);
        assertTrue(Host.pumpUntil(() -> loading.isCropping, 5000));
        loading.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
        loading.findViewById(R.id.image_crop_btn_ok).performClick();
        assertTrue(Host.pumpUntil(loading::isFinishing, 5000));
    }

    @Test
    public void cropWindowMovesWholeAfterACancelledEdgeDrag() throws Exception {
        AccountSteps.login(1);
        MyInfoDetailActivity detail = Robolectric.buildActivity(MyInfoDetailActivity.class).setup().get();
        detail.findViewById(R.id.avatar).performClick();
        ImageCropActivity crop = cropScreen(AccountSteps.pickPicture(detail));
        // The crop window's position, scaled to a 400x300 picture.
        RectF before = crop.cropWindowView.getScaledCropRect(400, 300);
        ImageView image = crop.cropImageView;
        // edge turns the window's left edge from picture units into screen x; for example, left 50
        // on a 200 px wide image at x 10 gives 10 + 50 * 200 / 400 = 35. middle is the image's
        // centre.
        float edge = image.getLeft() + before.left * image.getWidth() / 400, middle = image.getLeft() + image.getWidth() / 2f;
        float y = image.getTop() + image.getHeight() / 2f;
        // A down on the edge that is then cancelled must leave no edge held, so the later down in
        // the middle and the 10 px move drag the whole window.
        float[][] touches = {{MotionEvent.ACTION_DOWN, edge}, {MotionEvent.ACTION_CANCEL, edge},
                {MotionEvent.ACTION_DOWN, middle}, {MotionEvent.ACTION_MOVE, middle - 10}, {MotionEvent.ACTION_UP, middle - 10}};
        for (float[] touch : touches) {
            // The action is cast from each row's first float, and the x comes from its second; the
            // time and meta state are 0.
            crop.cropWindowView.dispatchTouchEvent(MotionEvent.obtain(0, 0, (int) touch[0], touch[1], y, 0));
        }
        RectF after = crop.cropWindowView.getScaledCropRect(400, 300);
        // The window moved left and its width stayed within 0.01, so it moved whole rather than
        // being resized.
        assertTrue(after.left < before.left);
        assertEquals(before.width(), after.width(), 0.01);
    }

    @Test
    public void othersProfilePage() throws Exception {
        PleaseLoginOrRegisterActivity from = Robolectric.buildActivity(PleaseLoginOrRegisterActivity.class).setup().get();
        UrlRouter.handleUrl(from, "com.cyvaren://User?uid=2");
        UserInfoWebActivity page = (UserInfoWebActivity) Host.next(from);
        Host.pump(200);
        assertTrue(Host.texts(page.getWindow().getDecorView()).contains("个人主页"));
        WebView web = page.webView;
        // The page loads personal.php with view_uid set to the routed uid.
        assertEquals("http://shop.mall.example/personal.php?view_uid=2", shadowOf(web).getLastLoadedUrl());
        // A navigation to notfound.php is taken over by the client, which shows a toast and
        // finishes the page instead of loading it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://shop.mall.example/notfound.php"));
        Host.pump(100);
        assertEquals("该用户不存在", toast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void myProfilePageUploadsTheAvatarOnce() throws Exception {
        // login returns the bean whose password goes into the page's post body.
        String pwd = AccountSteps.login(1).getPwd();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoWebActivity.class)
                .putExtra("webview_url", "https://shop.example/personal.php").putExtra("weburl_extdata", "uid=1&pwd=" + pwd);
        UserInfoWebActivity page = Robolectric.buildActivity(UserInfoWebActivity.class, intent).setup().get();
        Host.pump(200);
        // PostingWebView records each post as its url and body; the page opens by posting uid and
        // pwd to personal.php.
        assertEquals("[https://shop.example/personal.php uid=1&pwd=" + pwd + "]", AccountSteps.PostingWebView.POSTS.toString());
        // the page asks for a new avatar through the JS bridge
        page.getJsBridge().UploadImage(300, 300, "onUploaded");
        // UploadImage starts a picture pick whose outputX is its first argument, 300.
        ShadowActivity.IntentForResult request = AccountSteps.pickPicture(page);
        assertEquals(300, request.intent.getIntExtra("outputX", 0));
        crop(page, request);
        // No further activity is started for the result, so the crop result leads straight to the
        // upload.
        assertNull(shadowOf(page).getNextStartedActivityForResult());
        // The second post is the page reload after the upload.
        assertTrue(Host.pumpUntil(() -> AccountSteps.PostingWebView.POSTS.size() == 2, 5000));
        Host.pump(300);
        // One crop gives exactly one upload.
        assertEquals(1, count("v1/upload.php"));
        assertEquals("img.photoapp.example", request("v1/upload.php").host);
        // The newest upload in the store is the one just made; the reload posts its id as iid.
        String id = String.valueOf(StandInServer.store().uploads.get(StandInServer.store().uploads.size() - 1).id);
        assertEquals("https://shop.example/personal.php iid=" + id, AccountSteps.PostingWebView.POSTS.get(1));
        assertEquals(2, AccountSteps.PostingWebView.POSTS.size());
        WebView web = page.webView;
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "com.cyvaren://usercenter"));
        assertEquals(MyInfoDetailActivity.class.getName(), started(page));
    }
}
