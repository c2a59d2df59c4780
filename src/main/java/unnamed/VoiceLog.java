package unnamed;

import android.util.Log;

/**
 * The voice service kit's log: every line goes out under the tag AI_VOICE_SERVICE as "tag: message",
 * passed through format. Info, warn and error are on (isLogEnabled); debug only when the tag is
 * loggable at DEBUG.
 */
public final class VoiceLog {
    private static final String LOG_TAG = "AI_VOICE_SERVICE";
    public static boolean isLogEnabled = true;

    private VoiceLog() {
    }

    /**
     * Escapes '%' and '$' (so "a$b%" becomes "a%24b%25") and cuts the text from the first
     * org.json.JSONException on.
     */
    public static String format(String message) {
        String result = message.replace("%", "%25").replace("$", "%24");
        int index = result.indexOf("org.json.JSONException");
        return index != -1 ? result.substring(0, index) + " from JSONException!" : result;
    }

    public static void info(String tag, String msg) {
        if (isLogEnabled) {
            Log.i(LOG_TAG, format(tag + ": " + msg));
        }
    }

    /** Same as info (the SDK's plain print of a step or a swallowed remote failure). */
    public static void print(String tag, String msg) {
        info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (isLogEnabled) {
            Log.w(LOG_TAG, format(tag + ": " + msg));
        }
    }

    public static void error(String tag, String msg) {
        if (isLogEnabled) {
            Log.e(LOG_TAG, format(tag + ": " + msg));
        }
    }

    public static void error(String msg, Throwable throwable) {
        if (isLogEnabled) {
            Log.e(LOG_TAG, format(msg), throwable);
        }
    }

    public static void debug(String msg) {
        if (Log.isLoggable(LOG_TAG, Log.DEBUG)) {
            Log.d(LOG_TAG, format(msg));
        }
    }
}
