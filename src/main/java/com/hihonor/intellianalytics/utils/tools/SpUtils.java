/*
 * Static getters and setters for String and long values in a private SharedPreferences file,
 * chosen by name on each call. The stores use apply, so they return before the write reaches disk,
 * though a later read in the same process already sees the new value.
 */
package com.hihonor.intellianalytics.utils.tools;

import android.content.Context;

/**
 * The SDK's values in a named private preferences file.
 */
public final class SpUtils {
    private SpUtils() {
    }

    public static String getPrefString(Context context, String spName, String key, String defValue) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void storePrefString(Context context, String spName, String key, String value) {
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * getLong throws ClassCastException if the key holds a value that is not a long.
     */
    public static long getPrefLong(Context context, String spName, String key, long defValue) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getLong(key, defValue);
    }

    public static void storePrefLong(Context context, String spName, String key, long value) {
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }
}
