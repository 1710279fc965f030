/*
 * Runnable that finishes a shop list refresh. It resets the list's header and footer, schedules
 * the refresh-state update and hides loading, then switches viewSwitcher to child 1 if that child
 * is not already shown.
 */
package com.cyvaren.activity;

class ShopListRefreshDoneTask implements Runnable {

    final ShopListActivity shopListActivity;

    ShopListRefreshDoneTask(ShopListActivity activity) {
        shopListActivity = activity;
    }

    @Override
    public void run() {
    	shopListActivity.listView.resetHeader();
    	shopListActivity.listView.resetFooter();
    	shopListActivity.scheduleRefreshState();
        shopListActivity.showLoading(false);
        if (shopListActivity.viewSwitcher.getDisplayedChild() != 1) {
        	shopListActivity.viewSwitcher.setDisplayedChild(1);
        }
    }
}
