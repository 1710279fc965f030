/*
 * Runnable, posted to the UI thread by JsBridge.setTitle, that writes the title into the
 * activity's R.id.title view when it exists.
 */
package com.cyvaren.js;

import android.app.Activity;
import android.widget.TextView;

import com.cyvaren.R;

class SetTitleTask implements Runnable {
    final JsBridge bridge;
    final Activity activity;
    final String title;

    SetTitleTask(JsBridge bridge, Activity activity, String title) {
        this.bridge = bridge;
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void run () {
        // Any exception, such as the view not being a TextView, is printed and swallowed instead
        // of escaping the UI-thread task.
        try {
            TextView tv = (TextView) this.activity.findViewById(R.id.title);
            if (tv != null) tv.setText(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
