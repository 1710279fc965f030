/*
 * Shows one on/off row per push type and keeps it in step with the account's settings on the
 * server. Index i names the same push type in three lists: titles in R.array.push, form field
 * names in R.array.push_param, and pushSetIdArray, where 1 means on. Rows first come from the
 * cached UserBean; each resume posts the login again, applyPushSettings rebuilds rows from a
 * UserBean, and onItemToggled sends one field change.
 */
package com.cyvaren.activity;

import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvaren.R;
import com.cyvaren.adapter.PushToggleAdapter;
import com.cyvaren.bean.LoginBean;
import com.cyvaren.bean.UserBean;
import com.cyvaren.util.HttpUtils;
import com.cyvaren.util.SerialCacheUtils;
import com.cyvaren.util.UiHelper;
import com.cyvaren.widget.ListDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PushToggleActivity extends BaseActivity{

    /**
     * Returns at once for a null bean; otherwise pushSetIdArray needs an entry for every title or
     * get(i) throws. New rows reach the adapter through runOnUiThread, and only once initViews has
     * created it.
     */
    void applyPushSettings(final UserBean userInfo){
        if(null == userInfo){
            return;
        }
        TypedArray titles = getResources().obtainTypedArray(R.array.push);
        List<Integer> pushSetIdArray = userInfo.getPushSetIdArray();
        ArrayList<PushToggleItem> items = new ArrayList<>();
        for(int i = 0; i < titles.length(); i++){
            PushToggleItem item = new PushToggleItem(titles.getString(i),
                    pushSetIdArray.get(i) == 1);
            items.add(item);
        }
        titles.recycle();
        if(null != adapter){
            activity.runOnUiThread(new UpdateItemsTask(this, items));
        }
    }

    /**
     * Does nothing without a logged-in LoginBean; otherwise posts uid, pwd and one field named by
     * pushName, e.g. that field with "1" to switch it on.
     */
    private void updatePushSetting(final String pushName, final int pushSetValue){
        HashMap<String, String> params = new HashMap<>(3);
        LoginBean lb = getLoginBean();
        if(null == lb || !lb.isLogin()){
            return;
        }
        params.put("uid", "" + lb.getUid());
        params.put("pwd", lb.getPwd());
        params.put(pushName, "" + pushSetValue);
        String url = "http://api.example/api/v1/usercenter.php";
        HttpUtils.postForm(url, params, new OnPushSettingResponse(this));
    }

    public void onItemToggled(int position){
        // The value comes from the row's state before the tap: unchecked sends 1, checked sends
        // -1. The row is not changed here, and position must index pushParams in the adapter's row
        // order.
        PushToggleItem item = (PushToggleItem) adapter.getItemAtPosition(position);
        // 1 switches the push on, -1 switches it off
        updatePushSetting(pushParams.get(position), (!item.checked) ? 1 : -1);
    }

    private void initViews(){
        setSupportActionBar(findViewOf(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if(null != actionBar){
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(R.layout.view_toolbar);
            View customView = actionBar.getCustomView();
            setToolbarTitleText(customView, "推送", false);
        }
        // Field names are read once; entry i pairs with title i of R.array.push.
        pushParams = new ArrayList<>();
        {
            TypedArray array = getResources().obtainTypedArray(R.array.push_param);
            for(int i = 0; i < array.length(); i++){
                pushParams.add(array.getString(i));
            }
            array.recycle();
        }
        RecyclerView rv = findViewOf(R.id.rv);
        LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(lm);
        // Rows start from the local cache, so stored states show before any server reply.
        adapter = new PushToggleAdapter(this, buildItems());
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnPushItemClickListener(this));
        ColorDrawable colorDrawable = new ColorDrawable(UiHelper.getColorById(this, R.color.list_divider));
        rv.addItemDecoration(new ListDividerItemDecoration(LinearLayoutManager.VERTICAL, colorDrawable));
    }

    /**
     * Reads the UserBean cached under its class's simple name; with no bean every row starts
     * unchecked, and a cached array shorter than the titles makes get(i) throw.
     */
    private ArrayList<PushToggleItem> buildItems(){
        TypedArray array = getResources().obtainTypedArray(R.array.push);
        Object bean = SerialCacheUtils.getSerializable(UserBean.class.getSimpleName());
        List<Integer> pushSetIdArray = null;
        if(null != bean){
            pushSetIdArray = ((UserBean) bean).getPushSetIdArray();
        }
        ArrayList<PushToggleItem> items = new ArrayList<>();
        for(int i = 0; i < array.length(); i++){
            items.add(new PushToggleItem(array.getString(i),
                    null != pushSetIdArray && pushSetIdArray.get(i) == 1));
        }
        array.recycle();
        return items;
    }

    /**
     * Posts only uid and pwd, and returns silently when not logged in; as onResume calls it, it
     * runs each time the screen comes to the front.
     */
    private void loadUserSettings(){
        HashMap<String, String> params = new HashMap<>(3);
        LoginBean lb = getLoginBean();
        if(null == lb || !lb.isLogin()){
            return;
        }
        params.put("uid", "" + lb.getUid());
        params.put("pwd", lb.getPwd());
        String url = "http://api.example/api/v1/usercenter.php";
        HttpUtils.postForm(url, params, new OnUserCenterResponse(this));
    }

    private List<String> pushParams;
    /**
     * Null until initViews runs, which is why applyPushSettings checks it.
     */
    PushToggleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pushcontent);
        initViews();
    }

    @Override
    public void onResume(){
        super.onResume();
        loadUserSettings();
    }
}
