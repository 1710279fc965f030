/*
 * Sets the title view visible or gone from a flag fixed at construction, so the change can be
 * posted to run later.
 */
package com.cyvaren.activity;

import android.view.View;

class ShopListVisibilityRunnable implements Runnable {

    final ShopListActivity activity;
    final boolean visible;

    ShopListVisibilityRunnable( ShopListActivity activity, boolean visible ) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run() {
        activity.titleView.setVisibility( visible ? View.VISIBLE : View.GONE );
    }
}
