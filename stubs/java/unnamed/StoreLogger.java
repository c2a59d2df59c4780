// Stand-in for the HiAnalytics SDK's store logger: writes to the Android log.
package unnamed;

import android.util.Log;

public final class StoreLogger {
    private StoreLogger() {
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }
}
