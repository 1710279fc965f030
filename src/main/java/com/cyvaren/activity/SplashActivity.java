/*
 * Startup screen that sends up to three independent requests, then leaves the rest to
 * SplashHandler messages. onCreate registers a device UUID only when none is stored and registers
 * the stored push token only for a logged-in user. It always fetches the shop service list. It
 * also queues messages 0 and 1 on SplashHandler, both due after 1500 ms. A back press removes only
 * message 0, so message 1 stays pending.
 */
package com.cyvaren.activity;

import android.os.Bundle;

import com.cyvaren.R;
import com.cyvaren.bean.LoginBean;
import com.cyvaren.dialog2.UpdateChecker;
import com.cyvaren.util.AppUtils;
import com.cyvaren.util.HttpUtils;
import com.cyvaren.util.PrefsUtils;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.UUID;

public class SplashActivity extends BaseActivity {

    private UpdateChecker updateChecker;
    private SplashHandler splashHandler;

    /**
     * Creates the UpdateChecker on first call and reuses it on later calls.
     */
    final void checkUpdate(){
        if(updateChecker == null){
            updateChecker = new UpdateChecker();
        }
        updateChecker.checkUpdate();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling and cancels only message 0.
        if(splashHandler!=null) splashHandler.removeMessages(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashHandler = new SplashHandler(this);
        registerDeviceIfNeeded();
        registerPushToken();
        fetchShopService();
        scheduleSplashTimeout();
        splashHandler.sendEmptyMessageDelayed(1, 1500);
    }

    private void registerDeviceIfNeeded(){
        String uuid = PrefsUtils.getString(activity, "setting_uuid");
        // An empty stored value means no UUID yet. A new random one is sent with a verify hash of
        // a fixed prefix followed by the UUID, and the callback receives the same UUID string.
        if(uuid.equals("")){
            uuid = UUID.randomUUID().toString();
            FormEncodingBuilder formBody = new FormEncodingBuilder();
            formBody.add("uuid", uuid);
            formBody.add("verify", AppUtils.md5("VERIFY_SALT_PLACEHOLDER" + uuid));
            HttpUtils.post("http://api.app.example/api/v1/regist_tmp.php", formBody, new SplashUuidCallback(SplashActivity.this, uuid));
        }
    }

    private void scheduleSplashTimeout() {
        splashHandler.sendEmptyMessageDelayed(0, 1500);
    }

    private void registerPushToken() {
        LoginBean loginBean = getLoginBean();
        String token = PrefsUtils.getString(activity, "um_token");
        // Skipped unless a token is stored and the user is logged in. verify is the MD5 of the
        // token followed by the uid, for example token "abc" and uid 7 hash the string "abc7".
        if (!token.equals("") && loginBean != null && loginBean.isLogin()) {
            FormEncodingBuilder formBody = new FormEncodingBuilder();
            formBody.add("uid", "" + loginBean.getUid());
            formBody.add("token", token);
            formBody.add("verify", AppUtils.md5(token + loginBean.getUid()));
            HttpUtils.post("http://api.app.example/api/v1/um/regist/", formBody, new SplashStatusCallback(this));
        }
    }

    private void fetchShopService() {
        HttpUtils.get("http://api.app.example/api/v1/shop_service.php", new ShopServiceCallback(this));
    }
}
