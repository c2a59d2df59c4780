/*
 * Writes tagged Android log lines only while the volatile enabled flag is set, and that flag
 * starts false.
 */
package unnamed;

import android.util.Log;

public final class DebugLogger {
    public volatile boolean enabled = false;
    public final String tag;

    public DebugLogger(String tag) {
        this.tag = tag;
    }

    public final void log(int priority, String section, String message, Throwable throwable) {
        String suffix;
        if (this.enabled) {
            String logTag = this.tag;
            StringBuilder sb = new StringBuilder();
            sb.append('[');
            sb.append(section);
            sb.append(']');
            // For section "net" and message "timeout" the line reads "[net]:timeout", and a null
            // message gives just "[net]". A throwable's stack trace follows on a new line.
            if (message == null) {
                suffix = "";
            } else {
                suffix = ":" + message;
            }
            sb.append(suffix);
            String text = sb.toString();
            if (throwable != null) {
                StringBuilder withTrace = new StringBuilder(text).append("\n");
                withTrace.append(Log.getStackTraceString(throwable));
                text = withTrace.toString();
            }
            Log.println(priority, logTag, text);
        }
    }
}
