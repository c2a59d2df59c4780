/*
 * Captures one log line's metadata at construction (time, thread, process, caller file and line)
 * and collects the message text through append2(). toString() renders the bracketed header from
 * format(), then a space, then the message.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class LogEntry {
    public final StringBuilder messageBuilder = new StringBuilder();
    public int level;
    public String tag;
    public long timestamp = 0;
    public long threadId = 0;
    public int pid;
    public String fileName;
    public int lineNumber;

    /**
     * The caller location is read from a fixed depth of the current stack. With eight or fewer
     * frames, fileName stays null and lineNumber stays 0.
     */
    public LogEntry(int level) {
        this.level = level;
        this.tag = "BridgeActivity";
        this.timestamp = System.currentTimeMillis();
        Thread currentThread = Thread.currentThread();
        this.threadId = currentThread.getId();
        this.pid = android.os.Process.myPid();
        StackTraceElement[] stackTrace = currentThread.getStackTrace();
        if (stackTrace.length > 8) {
            StackTraceElement element = stackTrace[8];
            this.fileName = element.getFileName();
            this.lineNumber = element.getLineNumber();
        }
    }

    public final StringBuilder format(StringBuilder builder) {
        // A new formatter is built on each call, using the device's default locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        builder.append('[');
        builder.append(simpleDateFormat.format(Long.valueOf(this.timestamp)));
        builder.append(' ');
        int i = this.level;
        // Maps Android log priorities 3 to 6 to D, I, W and E. Any other level is printed as its
        // number, so level 2 prints "2".
        builder.append(i != 3 ? i != 4 ? i != 5 ? i != 6 ? String.valueOf(i) : "E" : "W" : "I" : "D");
        builder.append('/');
        builder.append(this.tag);
        builder.append('/');
        builder.append((String) null);
        builder.append(' ');
        builder.append(this.pid);
        builder.append(':');
        builder.append(this.threadId);
        builder.append(' ');
        builder.append(this.fileName);
        builder.append(':');
        builder.append(this.lineNumber);
        builder.append(']');
        return builder;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        format(builder);
        builder.append(' ');
        builder.append(this.messageBuilder.toString());
        return builder.toString();
    }

    /**
     * Returns this so appends can be chained. Each value goes through StringBuilder.append, so a
     * null adds the text "null".
     */
    public final <T> LogEntry append2(T t) {
        this.messageBuilder.append(t);
        return this;
    }
}
