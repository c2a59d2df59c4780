package unnamed;

import android.util.Log;

/** Writes SceneLog's lines to the Android log at the priority of their level. */
public final class LogPrinter {
    public final void print(LogLevel2 level, String tag, String message) {
        int priority;
        switch (level) {
            case Debug:
                priority = Log.DEBUG;
                break;
            case Info:
                priority = Log.INFO;
                break;
            case Warn:
                priority = Log.WARN;
                break;
            default:
                priority = Log.ERROR;
                break;
        }
        Log.println(priority, tag, message);
    }
}
