package unnamed;

import android.util.Log;

/**
 * log日志采集注册器
 *
 */
public final class FileLogger {
    public static LogSink sink;

    /**
     * Queue a log item for writing to file
     *
     * @param item The log item
     */
    public static void write(LogEntry2 item) {
        LogSink currentSink = sink;
        if (currentSink != null) {
            String text = item.toString();
            // sink must be a LogConfig, otherwise this cast throws.
            LogConfig config = (LogConfig) currentSink;
            // An item is dropped when its text is null, no writer is set, or the queue is full;
            // only a refused offer is logged.
            if (text != null && config.writer != null && !config.queue.offer(text)) {
                Log.w("FileLogger", "write offer failed");
            }
        }
    }

    /**
     * A sink for log messages
     */
    public interface LogSink {
    }

}
