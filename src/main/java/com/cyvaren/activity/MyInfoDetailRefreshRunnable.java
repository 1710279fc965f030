/*
 * Starts a new profile fetch with the login record the activity holds at run time.
 */
package com.cyvaren.activity;

class MyInfoDetailRefreshRunnable implements Runnable {

    final MyInfoDetailActivity activity;

    MyInfoDetailRefreshRunnable( MyInfoDetailActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.fetchUserInfo( activity.getLoginBean() );
    }
}
