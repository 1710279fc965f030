package com.cyvaren.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.cyvaren.Host;
import com.cyvaren.R;
import com.cyvaren.activity.ShopDetailWebActivity;
import com.cyvaren.bean.LoginBean;
import com.cyvaren.bean.ShopDetailBean;
import com.cyvaren.standin.StandInServer;
import com.cyvaren.util.SerialCacheUtils;
import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void share() throws Exception {
        ShadowLog.stream = System.out;
        Host.network("WIFI");
        LoginBean bean = new Gson().fromJson("{\"uid\":1,\"pwd\":\"x\",\"isLogin\":true}", LoginBean.class);
        SerialCacheUtils.writeInternal("login_bean", bean);
        ShopDetailBean shop = new Gson().fromJson("{\"sid\":101,\"name\":\"Shop A\",\"entityname\":\"ent\"}", ShopDetailBean.class);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ShopDetailWebActivity.class).putExtra("serialize_bean", shop);
        ShopDetailWebActivity a = Robolectric.buildActivity(ShopDetailWebActivity.class, in).setup().get();
        Host.pump(300);
        a.findViewById(R.id.share).performClick();
        boolean ok = Host.pumpUntil(() -> a.getSupportFragmentManager().findFragmentByTag("BaseFavoriteShareCallback") != null, 3000);
        System.out.println("dialog " + ok + " reqs " + StandInServer.requests() + " shares " + StandInServer.store().shop(101).shares);
        ShareDialog d = (ShareDialog) a.getSupportFragmentManager().findFragmentByTag("BaseFavoriteShareCallback");
        Host.pump(200);
        ListView list = d.getDialog().findViewById(R.id.lv_share_list);
        System.out.println("ROWS " + list.getCount() + " " + Host.texts(list));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Host.pump(200);
        System.out.println("TOAST0 " + Host.toast());
        list.performItemClick(list.getChildAt(1), 1, 1);
        Host.pump(200);
        System.out.println("TOAST1 " + Host.toast());
        list.performItemClick(list.getChildAt(2), 2, 2);
        Host.pump(300);
        System.out.println("TOAST2 " + Host.toast() + " added " + d.isAdded());
    }
}
