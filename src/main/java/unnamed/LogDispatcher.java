package unnamed;

import android.util.Log;

/** Hands a log line with its throwable to the Android log at the given priority (Log.WARN, Log.ERROR ...). */
public final class LogDispatcher {
    public static final LogDispatcher INSTANCE = new LogDispatcher();

    public final void log(int priority, String tag, String message, Throwable throwable) {
        Log.println(priority, tag, throwable == null ? message : message + '\n' + Log.getStackTraceString(throwable));
    }

    public final void dispatch(int priority, String tag, String message, Throwable throwable) {
        log(priority, tag, message, throwable);
    }
}
