/*
 * Builds and shows the "latest version" dialog with one button that dismisses it; as a Runnable it
 * can be handed off and run later.
 */
package com.cyvaren.dialog2;

import android.content.Context;

import com.cyvaren.R;
import com.cyvaren.widget.DialogBuilder;

class UpdateDialogRunnable implements Runnable {
    final UpdateChecker updater;
    final Context context;

    UpdateDialogRunnable(UpdateChecker updater, Context context) {
        this.updater = updater;
        this.context = context;
    }

    @Override
    public void run() {
        new DialogBuilder(context)
                .setMessage(R.string.tip_is_latest_version)
                .setPositiveButton(0, new DismissClickListener(this))
                .create().show();
    }
}
