/*
 * Closes the activity's current action mode, so actionMode must be set when this runs.
 */
package com.cyvaren.activity;

class MyInfoDetailPopupDismissRunnable implements Runnable {

    final MyInfoDetailActivity activity;

    MyInfoDetailPopupDismissRunnable( MyInfoDetailActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.actionMode.finish();
    }
}
