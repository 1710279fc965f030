/*
 * Runnable that empties the shop list adapter and redraws its view, skipping both steps when the
 * adapter already holds no items.
 */
package com.cyvaren.activity;

class ClearShopListTask implements Runnable {

    final ShopListActivity shopListActivity;

    ClearShopListTask(ShopListActivity activity) {
        shopListActivity = activity;
    }

    @Override
    public void run() {
        if (shopListActivity.adapter.getCount() > 0) {
        	shopListActivity.adapter.clear();
        	shopListActivity.adapter.notifyDataSetChanged();
        }
    }
}
