/*
 * Runnable that resets the shop list's header and footer and brings viewSwitcher to child 1, the
 * same steps as ShopListRefreshDoneTask without its refresh-state and loading updates.
 */
package com.cyvaren.activity;

class ShowContentTask implements Runnable {

    final ShopListActivity shopListActivity;

    ShowContentTask(ShopListActivity activity) {
        shopListActivity = activity;
    }

    @Override
    public void run() {
    	shopListActivity.listView.resetHeader();
    	shopListActivity.listView.resetFooter();
        if (shopListActivity.viewSwitcher.getDisplayedChild() != 1) {
        	shopListActivity.viewSwitcher.setDisplayedChild(1);
        }
    }
}
