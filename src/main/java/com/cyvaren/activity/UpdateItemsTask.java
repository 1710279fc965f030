/*
 * Replaces the push adapter's rows with a new list and redraws them; as a Runnable it can be
 * posted to the view's thread.
 */
package com.cyvaren.activity;

import java.util.ArrayList;

class UpdateItemsTask implements Runnable {

    final PushToggleActivity activity;
    final ArrayList<PushToggleItem> items;

    UpdateItemsTask(PushToggleActivity activity, ArrayList<PushToggleItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void run() {
        activity.adapter.clear();
        activity.adapter.addItemAll(items);
        activity.adapter.notifyDataSetChanged();
    }
}
