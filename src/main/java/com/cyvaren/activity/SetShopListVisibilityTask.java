package com.cyvaren.activity;

import android.view.View;

class SetShopListVisibilityTask implements Runnable {

    final ShopListActivity shopListActivity;
    final boolean visible;

    SetShopListVisibilityTask(ShopListActivity activity, boolean flag) {
        shopListActivity = activity;
        visible = flag;
    }

    @Override
    public void run() {
    	shopListActivity.emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
