/*
 * Static shortcuts that forward a section and a message to one shared DebugLogger named
 * "NetworkKit". Each passes its own android.util.Log priority and null as the last argument.
 */
package unnamed;

import android.util.Log;

public final class NetworkLogger {
    public static final DebugLogger logger = new DebugLogger("NetworkKit");

    public static void debug(String section, String message) {
        logger.log(Log.DEBUG, section, message, null);
    }

    public static void error(String section, String message) {
        logger.log(Log.ERROR, section, message, null);
    }

    public static void info(String section, String message) {
        logger.log(Log.INFO, section, message, null);
    }

    public static void warn(String section, String message) {
        logger.log(Log.WARN, section, message, null);
    }
}
