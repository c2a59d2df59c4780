/*
 * Gates Android log output behind public static switches and escapes every message before writing
 * it under an empty tag. Debug and info start from the ro.debuggable system property, and warn and
 * error start enabled.
 */
package unnamed;

import android.util.Log;

import com.hihonor.android.os.SystemPropertiesEx;

public abstract class DebugLog {
    public static boolean debugEnabled;
    /**
     * The chained assignment gives both flags the same starting value, but debug() reads
     * debuggable and info() reads debugEnabled, so each can be switched on its own.
     */
    public static boolean debuggable = debugEnabled = SystemPropertiesEx.getBoolean("ro.debuggable", false);
    public static boolean warnEnabled = true;
    public static boolean errorEnabled = true;

    public static void debug(String message) {
        if (debuggable) {
            Log.d("", sanitize("" + message));
        }
    }

    public static void info(String tag, String message) {
        if (debugEnabled) {
            Log.i("", sanitize(tag + ": " + message));
        }
    }

    public static void warn(String tag, String message) {
        if (warnEnabled) {
            Log.w("", sanitize(tag + ": " + message));
        }
    }

    public static void error(String tag, String message) {
        if (errorEnabled) {
            Log.e("", sanitize(tag + ": " + message));
        }
    }

    public static String sanitize(String str) {
        // Percent signs are escaped first so the %24 written for a dollar sign is not escaped
        // again: a$% becomes a$%25, then a%24%25.
        if (str.indexOf(37) >= 0) {
            str = str.replace("%", "%25");
        }
        if (str.indexOf(36) >= 0) {
            str = str.replace("$", "%24");
        }
        if (str.indexOf(13) >= 0) {
            str = str.replace("\r", "");
        }
        if (str.indexOf(10) >= 0) {
            str = str.replace("\n", "");
        }
        // Everything from the JSON exception class name onward is cut off and replaced by a fixed
        // suffix.
        int idx = str.indexOf("org.json.JSONException");
        if (idx == -1) {
            return str;
        }
        return str.substring(0, idx) + " from JSONException!";
    }
}
