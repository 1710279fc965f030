package com.cyvaren.activity;

import android.support.v4.widget.SwipeRefreshLayout;

public class SuggestionActivity extends BaseWebViewActivity {

    @Override
    protected void refreshPage(SwipeRefreshLayout swipeRefreshLayout, String url) {
        // refreshing does nothing on this page
    }
}
