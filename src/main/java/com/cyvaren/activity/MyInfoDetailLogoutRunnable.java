package com.cyvaren.activity;

class MyInfoDetailLogoutRunnable implements Runnable {

    final MyInfoDetailLogoutClick owner;

    MyInfoDetailLogoutRunnable( MyInfoDetailLogoutClick owner ) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Saves with false, then notifies the fragment, the same order as the update button.
        owner.activity.saveInfo( false );
        owner.activity.notifyMyFragment();
    }
}
