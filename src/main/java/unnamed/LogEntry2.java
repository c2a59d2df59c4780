/*
 * Immutable log record plus its mutable Builder. The Builder captures time, process id and thread
 * id when it is constructed, and the entry copies every field from it, so those values reflect
 * when the builder was made. toString renders one line with timestamp, level letter, tag, pid:tid
 * and message, followed by the throwable text and the stack trace.
 */
package unnamed;

import android.os.Process;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class LogEntry2 {
    public static final class Builder {
        public String throwable;
        public final long timestamp = System.currentTimeMillis();
        public final long pid = (long) Process.myPid();
        public final long tid = (long) Process.myTid();
        public final int level;
        public final String tag;
        public String message;
        public String stackTrace;

        public Builder(int i, String str) {
            this.level = i;
            this.tag = str;
            // Message and stack trace start empty rather than null; throwable starts null and
            // prints as "null" unless it is set.
            this.message = "";
            this.stackTrace = "";
        }
    }

    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
    public final long timestamp;
    public final long pid;
    public final long tid;
    public final int level;
    public final String tag;
    public final String message;
    public final String throwable;
    public final String stackTrace;

    public LogEntry2(Builder builder) {
        this.timestamp = builder.timestamp;
        this.pid = builder.pid;
        this.tid = builder.tid;
        this.level = builder.level;
        this.tag = builder.tag;
        this.message = builder.message;
        this.throwable = builder.throwable;
        this.stackTrace = builder.stackTrace;
    }

    @Override
    public final String toString() {
        StringBuilder newBuilder = TextUtils2.newBuilder("[");
        newBuilder.append(this.dateFormat.format(Long.valueOf(this.timestamp)));
        newBuilder.append(" ");
        int level = this.level;
        // Maps Android log priorities 3 to 7 to D, I, W, E and A; any other value, including 2,
        // prints V.
        newBuilder.append(level != 3 ? level != 4 ? level != 5 ? level != 6 ? level != 7 ? 'V' : 'A' : 'E' : 'W' : 'I' : 'D');
        newBuilder.append("/");
        newBuilder.append(this.tag);
        newBuilder.append(" ");
        newBuilder.append(this.pid);
        newBuilder.append(":");
        newBuilder.append(this.tid);
        newBuilder.append(" ");
        // The message is always followed by a literal ":0" before the closing bracket.
        newBuilder.append(this.message).append(":").append(0).append("]");
        newBuilder.append(" ");
        newBuilder.append(this.throwable);
        // The stack trace goes on its own line; with the builder's default empty string, this
        // produces an empty line before the final newline.
        if (this.stackTrace != null) {
            newBuilder.append('\n');
            newBuilder.append(this.stackTrace);
        }
        newBuilder.append("\n");
        return newBuilder.toString();
    }
}
