/*
 * Runnable that applies a fetched page of shops to the adapter along one of three paths, each
 * ending with scheduleReload. In REQUEST_FILTERED_SHOPS mode the adapter is cleared and refilled.
 * On page 1 the shops go to refreshList. On any later page they are appended.
 */
package com.cyvaren.activity;

import java.util.List;

class ShopListUpdateTask implements Runnable {

    final ShopListActivity shopListActivity;
    final List shops;

    ShopListUpdateTask(ShopListActivity activity, List list) {
        shopListActivity = activity;
        shops = list;
    }

    @Override
    public void run() {
        if (shopListActivity.requestMode == ShopListActivity.REQUEST_FILTERED_SHOPS) {
        	shopListActivity.adapter.clear();
        	shopListActivity.showLoading(false);
        	shopListActivity.setRefreshing(false);
        	shopListActivity.adapter.addItemAll(shops);
        	shopListActivity.adapter.notifyDataSetChanged();
        	shopListActivity.scheduleReload();
        	return;
        }
        // The filtered-mode check runs first, so a filtered request with pageNo 2 still replaces
        // the list rather than appending.
        if (shopListActivity.pageNo == 1) {
        	shopListActivity.showLoading(false);
        	shopListActivity.setRefreshing(false);
        	shopListActivity.refreshList(shops);
            shopListActivity.scheduleReload();
        	return;
        }
        shopListActivity.showLoading(false);
        shopListActivity.setRefreshing(false);
        shopListActivity.adapter.addItemAll(shops);
        shopListActivity.adapter.notifyDataSetChanged();
        shopListActivity.scheduleReload();
    }
}
