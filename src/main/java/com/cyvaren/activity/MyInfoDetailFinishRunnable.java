/*
 * Finishes the profile activity through the submit response that scheduled it.
 */
package com.cyvaren.activity;

class MyInfoDetailFinishRunnable implements Runnable {

    final MyInfoDetailSubmitResponse owner;

    MyInfoDetailFinishRunnable( MyInfoDetailSubmitResponse owner ) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.finish();
    }
}
