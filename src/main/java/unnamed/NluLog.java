/*
 * Writes log lines under one fixed tag, with each level gated by a static flag that the static
 * initializer sets once when the class loads. Info, warn and error are switched on there. Debug is
 * switched on only when a system property, read reflectively, equals a value chosen by the region
 * property. Every message goes through sanitize before reaching Log, and debug also splits long
 * messages into chunks of at most MAX_LOG_LENGTH characters.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;

public abstract class NluLog {
    public static boolean debugEnabled = false;
    public static boolean errorEnabled = false;
    public static boolean infoEnabled = false;
    private static final String LOG_TAG = "NLU_SDK";
    private static final int MAX_LOG_LENGTH = 2000;
    public static boolean warnEnabled = false;

    static {
        // Defaults to "0", which equals neither compared value, so a missing property leaves debug
        // output off.
        String debugOnFlag = getSystemProperty("ro.logsystem.usertype", "0");
        Log.i(LOG_TAG, "debugOnFlag is:" + debugOnFlag);
        // the log user type that enables debug output differs by region
        boolean isEnableDebugFlag = (TextUtils.equals(getSystemProperty("ro.product.locale.region", "CN"), "CN")
              ? "3"
              : "5").equals(debugOnFlag);
        infoEnabled = true;
        debugEnabled = isEnableDebugFlag;
        warnEnabled = true;
        errorEnabled = true;
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            int start = 0;
            String message = ProviderUtils.concatThree(tag, ": ", msg);
            // long messages are logged in chunks
            while (start < message.length()) {
                int length = message.length();
                // Chunk boundaries are fixed steps: a 4500-character message is logged as
                // [0,2000), [2000,4000) and [4000,4500).
                int end = start + MAX_LOG_LENGTH;
                String substring =
                      length <= end ? message.substring(start) : message.substring(start, end);
                Log.d(LOG_TAG, sanitize(substring));
                start = end;
            }
        }
    }

    /**
     * Reads the property through a platform class looked up by name; an empty or null result, or
     * any of the caught reflection failures, yields defaultValue.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        String value;
        try {
            Class<?> cls = Class.forName("com.hihonor.android.os.SystemPropertiesEx");
            value =
                  (String) cls.getDeclaredMethod("get", String.class, String.class).invoke(cls.newInstance(), key, defaultValue);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        } catch (ClassNotFoundException
                 | InstantiationException
                 | NoSuchMethodException
                 | IllegalAccessException
                 | InvocationTargetException e) {
            Log.e(LOG_TAG, "get debug level error:" + e);
        }
        return defaultValue;
    }

    public static void info(String tag, String msg) {
        if (infoEnabled) {
            Log.i(LOG_TAG, sanitize(tag + ": " + msg));
        }
    }

    public static String sanitize(String input) {
        String result = input;
        // The percent sign is encoded first so the "%" introduced by later replacements is not
        // encoded again; for example "5%$" becomes "5%25%24".
        if (result.indexOf('%') >= 0) {
            result =
                  result.replace("%", "%25");
        }
        if (result.indexOf('$') >= 0) {
            result =
                  result.replace("$", "%24");
        }
        if (result.indexOf('\r') >= 0) {
            result =
                  result.replace("\r", "%0D");
        }
        // Encoding CR and LF keeps embedded line breaks from splitting one entry into several log
        // lines.
        if (result.indexOf('\n') >= 0) {
            result =
                  result.replace("\n", "%0A");
        }
        // Everything from the first occurrence of the exception class name onward is replaced with
        // a fixed suffix, so "bad: org.json.JSONException: x" becomes "bad:  from JSONException!".
        int indexOf = result.indexOf("org.json.JSONException");
        return indexOf != -1
              ? result.substring(0, indexOf) + " from JSONException!"
              : result;
    }

    public static void error(String tag, String msg) {
        if (errorEnabled) {
            Log.e(LOG_TAG, sanitize(tag + ": " + msg));
        }
    }

    public static void warn(String tag, String msg) {
        if (warnEnabled) {
            Log.w(LOG_TAG, sanitize(tag + ": " + msg));
        }
    }
}
