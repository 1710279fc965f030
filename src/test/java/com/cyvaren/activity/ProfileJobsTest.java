package com.cyvaren.activity;

import static com.cyvaren.AccountSteps.request;
import static com.cyvaren.AccountSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvaren.AccountSteps;
import com.cyvaren.Host;
import com.cyvaren.R;
import com.cyvaren.standin.StandInServer;
import com.cyvaren.util.SerialCacheUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/** J33 edit my profile, J34 the crop screen, J25 a user's profile page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountSteps.PostingWebView.class)
public class ProfileJobsTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Before
    public void setUp() {
        ShadowLog.stream = System.out;
        Host.network("WIFI");
        AccountSteps.installGallery();
    }

    /** The crop request answered by the app's own crop screen: OK crops into the request's output. */
    static Intent crop(Activity from) throws Exception {
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        Intent request = next.intent;
        System.out.println("crop request " + request + " " + request.getExtras());
        ImageCropActivity crop = (ImageCropActivity) Robolectric.buildActivity(ImageCropActivity.class, request).setup().get();
        Host.pumpUntil(() -> crop.isCropping, 5000);
        Host.pump(100);
        // the screen draws its crop window over the laid-out picture
        crop.getWindow().getDecorView().draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(320, 470, android.graphics.Bitmap.Config.ARGB_8888)));
        crop.findViewById(R.id.image_crop_btn_ok).performClick();
        Host.pumpUntil(crop::isFinishing, 5000);
        System.out.println("crop result " + shadowOf(crop).getResultCode());
        shadowOf(from).callOnActivityResult(next.requestCode, shadowOf(crop).getResultCode(), null);
        return request;
    }

    @Test
    public void editProfileWithAvatar() throws Exception {
        AccountSteps.login(1);
        MyInfoDetailActivity detail = Robolectric.buildActivity(MyInfoDetailActivity.class).setup().get();
        Host.pumpUntil(() -> request("usercenter.php") != null, 3000);
        Host.pump(300);
        System.out.println(Host.texts(detail.getWindow().getDecorView()));
        ((EditText) detail.findViewById(R.id.nick_name)).setText("大明");
        detail.findViewById(R.id.sexy).performClick();
        ListView options = (ListView) detail.genderPicker.getContentView();
        options.performItemClick(null, 1, 1);
        System.out.println(((TextView) detail.findViewById(R.id.sexy)).getText());
        detail.findViewById(R.id.avatar).performClick();
        AccountSteps.answer(detail, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(AccountSteps.picture())));
        crop(detail);
        System.out.println("avatarChanged " + detail.avatarChanged);
        detail.findViewById(R.id.save).performClick();
        Host.pumpUntil(detail::isFinishing, 5000);
        System.out.println(StandInServer.requests());
        System.out.println(request("upload.php").host + " " + request("upload.php").files.keySet());
        System.out.println(request("usercenter.php").params);
        System.out.println(new com.google.gson.Gson().toJson(StandInServer.store().user(1)));
        System.out.println(SerialCacheUtils.getLoginBean().getNick_name());
    }

    @Test
    public void userPageUploadsAvatarOnce() throws Exception {
        AccountSteps.login(1);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), UserInfoWebActivity.class)
                .putExtra("webview_url", "https://shop.example/personal.php").putExtra("weburl_extdata", "uid=1&pwd=" + SerialCacheUtils.getLoginBean().getPwd());
        UserInfoWebActivity page = Robolectric.buildActivity(UserInfoWebActivity.class, intent).setup().get();
        Host.pump(300);
        System.out.println(Host.texts(page.getWindow().getDecorView()));
        System.out.println(AccountSteps.PostingWebView.POSTS);
        page.getWebConfig().UploadImage(300, 300, "cb");
        AccountSteps.answer(page, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(AccountSteps.picture())));
        crop(page);
        System.out.println("next " + shadowOf(page).getNextStartedActivityForResult());
        Host.pumpUntil(() -> AccountSteps.PostingWebView.POSTS.size() > 1, 5000);
        Host.pump(500);
        System.out.println(StandInServer.requests());
        System.out.println(AccountSteps.PostingWebView.POSTS);
    }
}
