/*
 * A settings screen: rows and the logout button share SettingsClickListener, the version text
 * gains a debug suffix in debug mode, and the logout row appears only while logged in. Cache size
 * is first measured on a plain thread. Clearing goes through EventBus: an event of type
 * clearCacheAction is handled on a background thread, which posts cacheClearStarted, clears and
 * measures the cache, then posts cacheSizeResult for the main-thread handler to show. The EventBus
 * registration lasts from onStart to onStop, so events posted while the screen is stopped do not
 * reach it.
 */
package com.cyvaren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyvaren.R;
import com.cyvaren.bean.LoginBean;
import com.cyvaren.cache.WebCacheClearTask;
import com.cyvaren.dialog2.UpdateChecker;
import com.cyvaren.extras.ExtraBuilder;
import com.cyvaren.extras.ExtraHolder;
import com.cyvaren.util.AppUtils;
import com.cyvaren.util.CacheUtils;
import com.cyvaren.util.Constants;
import com.cyvaren.util.SerialCacheUtils;
import com.cyvaren.util.UiHelper;
import com.cyvaren.widget.DialogBuilder;

import de.greenrobot.event.EventBus;

/**
 * 提供一些公共设置
 */
public class SettingsActivity extends BaseActivity {

    /**
     * These three type codes are matched against ExtraHolder.type, so their values (3, 1 and 2)
     * must stay distinct.
     */
    public int clearCacheAction = 3;
    public int cacheSizeResult = 1;
    public int cacheClearStarted = 2;
    private UpdateChecker updateChecker;
    TextView cacheSizeView;

    private void initViews() {
        // 推送设置
        TextView textPush = (TextView) findViewById(R.id.settings_push);
        // 登录提醒设置
        TextView textLoginRemind = (TextView) findViewById(R.id.settings_login_remind);
        // 浏览行为设置
        TextView textWebSetting = (TextView) findViewById(R.id.settings_web);
        // 关于我们
        TextView textAbout = (TextView) findViewById(R.id.settings_about);
        // 检测更新
        TextView textVersionUpdate = (TextView) findViewById(R.id.settings_version);

        // 版本信息
        TextView curVersionText = (TextView) findViewById(R.id.version_info);

        cacheSizeView = (TextView) findViewById(R.id.cache_size);

        // 退出登录
        Button logoutBtn = (Button) findViewById(R.id.logout_btn);

        CheckBox cbTrafficSaving = (CheckBox) findViewById(R.id.cb_traffic);

        String versionName = AppUtils.getVersionName(this);

        if (!Constants.debugMode) {
            curVersionText.setText("版本 " + versionName);
        } else {
            curVersionText.setText("版本 " + versionName + " (debug)");
        }

        TextView clearCache = (TextView) findViewById(R.id.settings_clean_cache);
        setClickListeners(clickListener, textPush, textLoginRemind, textWebSetting, textVersionUpdate, logoutBtn, clearCache);

        calculateCacheAsync();

        View logoutFrame = findViewById(R.id.logout_btn_wrapper);
        // 设置登录登出按钮显示或隐藏
        LoginBean bean = getLoginBean();
        // A null bean is treated as logged out, which hides the logout row.
        if (bean != null && bean.isLogin()) {
            logoutFrame.setVisibility(View.VISIBLE);
        } else {
            logoutFrame.setVisibility(View.GONE);
        }
        initToolbar();

        // 清除缓存
        new WebCacheClearTask(this, 50 * 1024 * 1024).execute();

        // In debug mode, opening settings also launches a JS-interface test page and a refresh
        // test screen; the overridden launcher swallows any failure.
        if (Constants.debugMode) {
            startActivityWithTransition(createIntentForActivity(BaseUrlWebActivity.class)
                    .putExtra("webview_url", "file:///android_asset/testJsInterface.html"));

            startActivityWithTransition(createIntentForActivity(TestRefreshActivity.class));
        }
    }

    private void calculateCacheAsync() {
        new Thread(new SettingsCacheSizeRunnable(this)).start();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        // The bar is set up only when the layout has a toolbar; its custom view supplies the title
        // text.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar ab = getSupportActionBar();
            ab.setDisplayShowCustomEnabled(true);
            ab.setCustomView(R.layout.toolbar_with_save_button);
            initToolbarView(ab.getCustomView(), false);
            TextView title = (TextView) ab.getCustomView().findViewById(R.id.toolbar_title);
            title.setText("设定");
        }
    }

    private View.OnClickListener clickListener = new SettingsClickListener(this);

    @Override
    public void startActivityWithTransition(Intent intent) {
        try {
            super.startActivityWithTransition(intent);
        } catch (Exception ex) {
            // ignore
        }
    }

    /**
     * Posts cacheClearStarted first so the size view is disabled before the blocking clear. The
     * size is then re-measured and sent under "cacheSize" with cacheSizeResult. Called from the
     * background-thread handler, so no disk work runs on the main thread.
     */
    private void clearCacheAndMeasure() {
        ExtraBuilder builder = new ExtraBuilder();
        builder.setBundle(null).setType(cacheClearStarted);
        EventBus.getDefault().post(builder.build());
        CacheUtils.clearCache(this);
        long size = CacheUtils.getCacheSize(this);
        Bundle bundle = new Bundle();
        bundle.putLong("cacheSize", size);
        builder = new ExtraBuilder().setType(cacheSizeResult).setBundle(bundle);
        EventBus.getDefault().post(builder.build());
    }

    /**
     * EventBus delivers every ExtraHolder to this method on a background thread; only
     * clearCacheAction is acted on, and the other types, including the two this class posts
     * itself, are ignored here.
     */
    public void onEventBackgroundThread(ExtraHolder extras) {
        if (extras != null) {
            if (extras.type == clearCacheAction) {
                clearCacheAndMeasure();
            }
        }
    }

    /**
     * Runs on the main thread, so views can be touched. cacheSizeResult shows a success toast and
     * the formatted size, falling back to 0 when the key is missing, and re-enables the view.
     * cacheClearStarted only disables it.
     */
    public void onEventMainThread(ExtraHolder extras) {
        if (extras != null) {
            if (extras.type == cacheSizeResult) {
                UiHelper.showTextToastAtBottom(this, "缓存清除成功", false);
                long cacheSize = extras.bundle.getLong("cacheSize", 0L);
                cacheSizeView.setText(CacheUtils.formatSize(cacheSize));
                cacheSizeView.setEnabled(true);
            } else if (extras.type == cacheClearStarted) {
                cacheSizeView.setEnabled(false);
            }
        }
    }

    final void showClearCacheDialog() {
        new DialogBuilder(this).setMessage("确定清除缓存吗？")
                .setPositiveButton("清除", new SettingsClearCacheClick(this))
                .setNegativeButton(0, new SettingsDismissClick(this))
                .setCancelable(false).setCanceledOnTouchOutside(false)
                .create().show();
    }

    final void showLogoutDialog() {
        // Login is checked against SerialCacheUtils rather than the base-class getLoginBean; when
        // logged out, a toast is shown and no dialog appears.
        LoginBean bean = SerialCacheUtils.getLoginBean();
        if (bean == null || !bean.isLogin()) {
            UiHelper.showTextToastAtBottom(activity, "请先登录", false);
            return;
        }
        new DialogBuilder(activity).setTitle("提示").setMessage("是否确定安全退出账号？").setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setPositiveButton(0, new SettingsLogoutClick(this))
                .setNegativeButton(0, new SettingsCancelClick(this))
                .create().show();
    }

    final void checkForUpdate() {
        // Created lazily once and reused by later checks; onDestroy releases it.
        if (updateChecker == null) {
            updateChecker = new UpdateChecker();
        }
        updateChecker.checkUpdate(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (updateChecker != null) {
            updateChecker.release();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so the subscription is active only while the screen is
        // visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void setCacheSizeText(CharSequence size) {
        // Does nothing until initViews has bound the size view.
        if (cacheSizeView != null) {
            cacheSizeView.setText(size);
        }
    }
}
