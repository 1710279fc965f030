/*
 * Swaps the selected row's bean for the updated one in the adapter's own list and redraws; nothing
 * happens while selectedPosition is -1. Removing and then adding at the same index keeps the row
 * in its place.
 */
package com.cyvaren.activity;

import com.cyvaren.bean.ShopDetailBean;

import java.util.List;

class ShopListUpdateRunnable implements Runnable {

    final ShopListActivity activity;
    final ShopDetailBean bean;

    ShopListUpdateRunnable( ShopListActivity activity, ShopDetailBean bean ) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void run() {
        if ( activity.selectedPosition != -1 ) {
            List<ShopDetailBean> shopList = activity.adapter.getObjectList();
            shopList.remove( activity.selectedPosition );
            shopList.add( activity.selectedPosition, bean );
            activity.adapter.notifyDataSetChanged();
        }
    }
}
