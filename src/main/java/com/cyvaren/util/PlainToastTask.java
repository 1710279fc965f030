/*
 * Holds a context, a text and a Toast duration so that Toast.makeText can run later on the thread
 * it is posted to, as UiHelper.showToast does when called off the main thread.
 */
package com.cyvaren.util;

import android.content.Context;
import android.widget.Toast;

/**
 * simple toast displays defined text using some duration
 */
final class PlainToastTask implements Runnable {

    final Context context;
    final CharSequence text;
    final int duration;

    PlainToastTask(Context context, CharSequence text, int duration) {
        this.context = context;
        this.text = text;
        this.duration = duration;
    }

    @Override
    public void run() {
        Toast.makeText(context, text, duration).show();
    }
}
