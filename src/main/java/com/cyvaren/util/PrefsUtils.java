/*
 * Reads and writes strings and booleans in one private SharedPreferences file, returning an empty
 * string or false for missing keys.
 */
package com.cyvaren.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("prefrences_cyvaren", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return getPrefs(context).getString(key, "");
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a later
     * get already sees the new value.
     */
    public static void putString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return getPrefs(context).getBoolean(key, false);
    }

}
