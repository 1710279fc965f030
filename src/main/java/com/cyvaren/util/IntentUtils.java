/*
 * Builds Intents and IntentFilters for activities and broadcasts.
 */
package com.cyvaren.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.cyvaren.activity.BaseActivity;

public class IntentUtils {

    /**
     * CLEAR_TOP finishes the activities above an existing instance of clazz and delivers the
     * intent to that instance.
     */
    public static Intent createClearTopIntent(final Context context, Class<? extends BaseActivity> clazz) {
        return new Intent(context, clazz).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    public static IntentFilter createIntentFilter(String action) {
        return new IntentFilter(action);
    }
}
