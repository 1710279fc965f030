/*
 * Posted by the save click: saves the profile with the false flag and then notifies the fragment,
 * reaching the activity through its owner.
 */
package com.cyvaren.activity;

class MyInfoDetailSaveRunnable implements Runnable {

    final MyInfoDetailSaveClick owner;

    MyInfoDetailSaveRunnable( MyInfoDetailSaveClick owner ) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.saveInfo( false );
        owner.activity.notifyMyFragment();
    }
}
