/*
 * Shows the title view while the list adapter has no items and hides it otherwise.
 */
package com.cyvaren.activity;

import android.view.View;

class ShopListEmptyRunnable implements Runnable {

    final ShopListActivity activity;

    ShopListEmptyRunnable( ShopListActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean empty = ( activity.adapter.getCount() == 0 );
        activity.titleView.setVisibility( empty ? View.VISIBLE : View.GONE );
    }
}
