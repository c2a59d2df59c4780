// Stand-in for the Honor secure-network framework's logger (no registry serves it).
package unnamed;

import android.util.Log;

public final class SslLog {
    private SslLog() {
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
