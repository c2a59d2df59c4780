/*
 * Static logging wrapper that writes every message under one fixed tag, prefixing the caller's tag
 * and escaping the text first. The static initializer runs at class load and reads a system
 * property by reflection to decide whether info messages are shown. Warnings and errors are always
 * enabled.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class SdkLog {
    private static final String TAG = "BASE_SDK";
    public static boolean verboseEnabled;
    public static boolean warnEnabled;
    public static boolean errorEnabled;

    /**
     * Escapes % as %25 and $ as %24, and cuts the text at the first JSONException class name, so
     * "a: bad org.json.JSONException: x" becomes "a: bad _from JSONException!". Percent goes first
     * so that the %24 added for $ is not escaped again.
     */
    public static String sanitize(String str) {
        if (str.indexOf(37) >= 0) {
            str = str.replace("%", "%25");
        }
        if (str.indexOf(36) >= 0) {
            str = str.replace("$", "%24");
        }
        int indexOf = str.indexOf("org.json.JSONException");
        return indexOf != -1 ? str.substring(0, indexOf) + "_from JSONException!" : str;
    }

    public static void logError(String tag, String msg) {
        if (errorEnabled) {
            Log.e(TAG, sanitize(tag + ": " + msg));
        }
    }

    public static void logInfo(String tag, String msg) {
        if (verboseEnabled) {
            Log.i(TAG, sanitize(tag + ": " + msg));
        }
    }

    public static void logWarn(String tag, String msg) {
        if (warnEnabled) {
            Log.w(TAG, sanitize(tag + ": " + msg));
        }
    }

    static {
        // If the lookup fails or the property is empty, the flag stays "0" and info logging is
        // off.
        String debugFlag = "0";
        try {
            Class<?> cls = Class.forName("com.hihonor.android.os.SystemPropertiesEx");
            Method declaredMethod = cls.getDeclaredMethod("get", String.class, String.class);
            Object newInstance = cls.newInstance();
            String userType = (String) declaredMethod.invoke(newInstance, "ro.logsystem.usertype", "0");
            if (!TextUtils.isEmpty(userType)) {
                debugFlag = userType;
            }
        } catch (ClassNotFoundException | InstantiationException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Log.e("BASE_SDK", "get debug level error:" + e);
        }
        Log.i("BASE_SDK", "debugOnFlag is:" + debugFlag);
        verboseEnabled = "3".equals(debugFlag);
        warnEnabled = true;
        errorEnabled = true;
    }
}
