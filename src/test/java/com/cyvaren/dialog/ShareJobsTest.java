/*
 * Opens a shop detail page for a logged-in user, taps share, and checks three things. The share
 * dialog appears only once the server has counted the share. A share image is copied from assets
 * into the disk cache. Each row of the share list behaves as the comment on the test describes.
 */
package com.cyvaren.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.cyvaren.AccountSteps;
import com.cyvaren.Host;
import com.cyvaren.R;
import com.cyvaren.StandInTest;
import com.cyvaren.activity.ShopDetailWebActivity;
import com.cyvaren.bean.ShopDetailBean;
import com.cyvaren.standin.StandInServer;
import com.cyvaren.util.FileUtils;
import com.google.gson.Gson;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J39: the share dialog, reached from a shop's share button. */
public class ShareJobsTest extends StandInTest {

    /** WeChat (session and Moments) is not installed here: a toast, the dialog stays; QZone shares. */
    @Test
    public void shareShop() throws Exception {
        AccountSteps.login(1);
        // Gson fills just the id and names; the bean is passed as a serializable extra under
        // `serialize_bean`.
        ShopDetailBean shop = new Gson().fromJson("{\"sid\":101,\"name\":\"店\",\"entityname\":\"实体\"}", ShopDetailBean.class);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ShopDetailWebActivity.class).putExtra("serialize_bean", shop);
        ShopDetailWebActivity a = Robolectric.buildActivity(ShopDetailWebActivity.class, in).setup().get();
        a.findViewById(R.id.share).performClick();
        // Polls for up to ten seconds until the share dialog fragment is added under this tag.
        assertTrue(Host.pumpUntil(() -> a.getSupportFragmentManager().findFragmentByTag("BaseFavoriteShareCallback") != null, 10000));
        assertEquals(1, StandInServer.store().shop(101).shares);
        ShareDialog dialog = (ShareDialog) a.getSupportFragmentManager().findFragmentByTag("BaseFavoriteShareCallback");
        Host.pump(100);
        File image = new File(FileUtils.getDiskCacheDir(a), "img/app_share_img.png");
        // The cached file must hold as many bytes as `available()` reports for the asset, so a
        // partial copy fails.
        assertEquals(a.getAssets().open("app_share_img.png").available(), image.length());

        ListView rows = dialog.getDialog().findViewById(R.id.lv_share_list);
        assertEquals("微信好友 | 微信朋友圈 | QQ空间", Host.texts(rows));
        // Rows 0 and 1 are checked the same way: each gives the not-installed toast and leaves the
        // dialog added.
        for (int i = 0; i < 2; i++) {
            rows.performItemClick(rows.getChildAt(i), i, i);
            Host.pump(100);
            assertEquals("您还没有安装微信", Host.toast());
            assertTrue(dialog.isAdded());
        }
        // The third row shares; the success toast comes first, and the dialog is gone afterwards.
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        assertTrue(Host.pumpUntil(() -> "分享成功".equals(Host.toast()), 10000));
        assertFalse(dialog.isAdded());
    }
}
