package unnamed;

/**
 * Levels 3 to 6 equal android.util.Log's DEBUG, INFO, WARN and ERROR. No throwable is ever passed.
 */
public final class NetworkLogger {
    public static final DebugLogger logger = new DebugLogger("NetworkKit");

    public static void debug(String str, String str2) {
        logger.log(3, str, str2, null);
    }

    public static void error(String str, String str2) {
        logger.log(6, str, str2, null);
    }

    public static void info(String str, String str2) {
        logger.log(4, str, str2, null);
    }

    public static void warn(String str, String str2) {
        logger.log(5, str, str2, null);
    }
}
