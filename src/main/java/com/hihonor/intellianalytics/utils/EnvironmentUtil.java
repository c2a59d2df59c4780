package com.hihonor.intellianalytics.utils;

import android.content.Context;

/**
 * Holds the application context that the SDK parts (voice kit, unified access) read assets,
 * preferences and system services through.
 */
public final class EnvironmentUtil {
    private static volatile Context appContext;

    private EnvironmentUtil() {
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }
}
