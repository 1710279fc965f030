/*
 * Shows the city selection screen: onCreate sets the layout and a toolbar with a custom title
 * view, and finish adds a fade-out exit animation.
 */
package com.cyvaren.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;

import com.cyvaren.R;

public class ChangeCityActivity extends BaseActivity{

    private void initViews(){
        setupToolbar();
    }

    private void setupToolbar(){
        setSupportActionBar(findViewOf(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if(null != actionBar){
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(R.layout.view_toolbar);
            View customView = actionBar.getCustomView();
            setToolbarTitleText(customView, "选择城市", false);
        }
    }

    @Override
    public void finish(){
        super.finish();
        // Called right after super.finish() so this close uses it: 0 gives the revealed screen no
        // enter animation while this one fades out.
        overridePendingTransition(0, R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changecity);
        initViews();
    }
}
