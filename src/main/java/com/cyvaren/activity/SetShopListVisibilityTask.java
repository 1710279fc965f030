/*
 * Runnable that shows or hides the shop list's empty view: true makes it VISIBLE, and false makes
 * it GONE, so it also gives up its layout space.
 */
package com.cyvaren.activity;

import android.view.View;

class SetShopListVisibilityTask implements Runnable {

    final ShopListActivity shopListActivity;
    final boolean visible;

    SetShopListVisibilityTask(ShopListActivity activity, boolean visible) {
        shopListActivity = activity;
        this.visible = visible;
    }

    @Override
    public void run() {
    	shopListActivity.emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
