/*
 * Timer task that drives the resend countdown by posting button messages instead of touching
 * views. Each tick shows the current seconds and decrements them. At zero it re-enables the
 * button, restores the default label, cancels itself and clears countdownTask.
 */
package com.cyvaren.activity;

import java.util.Locale;
import java.util.TimerTask;

class RegisterCountdownTask extends TimerTask {

    final RegisterActivity activity;

    RegisterCountdownTask( RegisterActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if ( activity.countdownSeconds == 0 ) {
            activity.countdownHandler.obtainMessage( 0, true ).sendToTarget();
            activity.countdownHandler.obtainMessage( 1, activity.defaultCodeLabel ).sendToTarget();
            cancel();
            activity.countdownTask = null;
        } else {
            // The post-decrement formats the current value first: starting from 3, the ticks show
            // 3, 2, 1, and the fourth tick takes the zero branch.
            String countTemplate = String.format( Locale.getDefault(),
                    activity.sendCodeLabel, activity.countdownSeconds-- );
            activity.countdownHandler.obtainMessage( 1, countTemplate ).sendToTarget();
        }
    }
}
