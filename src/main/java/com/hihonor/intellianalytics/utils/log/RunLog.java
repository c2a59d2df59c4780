package com.hihonor.intellianalytics.utils.log;

import android.util.Log;

import com.hihonor.intellianalytics.utils.properties.SystemPropertiesUtils;

public class RunLog {
    private static final String DEBUG_OFF = "0";

    private static final int LOG_MAX_LENGTH = 2048;

    private static final String LOG_TAG_PREFIX = "Intelli_Analytics_";

    /**
     * property to indicate if de is enabled
     */
    private static final String PROPERTY_DEBUG_ON = "ro.logsystem.usertype";

    /**
     * Read once when the class loads and fixed for the process; only "3" enables debug output. If
     * the lookup fails inside this initializer, getProp's error log sees this field still false,
     * so it is written without the throwable.
     */
    private static final boolean IS_DE_ENABLE =
        "3".equals(SystemPropertiesUtils.getProp(PROPERTY_DEBUG_ON, DEBUG_OFF));

    private RunLog() {
    }

    /**
     * debug log, only written when debug is enabled
     *
     * @param tag tag
     * @param msg msg
     */
    public static void d(String tag, String msg) {
        if (!isDebugEnable()) {
            return;
        }
        doLogWith((tg, ms) -> Log.d(LOG_TAG_PREFIX + tg, ms), tag, msg);
    }

    /**
     * debug log, only written when debug is enabled
     *
     * @param tag tag
     * @param msg msg
     * @param e   Throwable
     */
    public static void d(String tag, String msg, Throwable e) {
        if (!isDebugEnable()) {
            return;
        }
        doLogWith((tg, ms) -> Log.d(LOG_TAG_PREFIX + tg, ms, e), tag, msg);
    }

    // splits messages longer than LOG_MAX_LENGTH into several log lines
    private static void doLogWith(LogMethod logMethod, String tag, String msg) {
        // A null msg throws here; an empty msg is logged once as an empty line.
        if (msg.length() <= LOG_MAX_LENGTH) {
            logMethod.doLog(tag, msg);
            return;
        }
        // Every chunk gets the same tag and, in the throwable variants, the same throwable, so the
        // stack trace repeats per chunk. Example: 5000 characters give chunks of 2048, 2048 and
        // 904.
        for (int i = 0; i < msg.length(); i = i + LOG_MAX_LENGTH) {
            int end = i + LOG_MAX_LENGTH;
            end = Math.min(end, msg.length());
            logMethod.doLog(tag, msg.substring(i, end));
        }
    }

    public static void e(String tag, String msg) {
        doLogWith((tg, ms) -> Log.e(LOG_TAG_PREFIX + tg, ms), tag, msg);
    }

    /**
     * error log, the throwable is only attached when debug is enabled
     *
     * @param tag tag
     * @param msg msg
     * @param e   e
     */
    public static void e(String tag, String msg, Throwable e) {
        // Without debug the error is still written, only the throwable is dropped.
        if (!isDebugEnable()) {
            doLogWith((tg, ms) -> Log.e(LOG_TAG_PREFIX + tg, ms), tag, msg);
            return;
        }
        doLogWith((tg, ms) -> Log.e(LOG_TAG_PREFIX + tg, ms, e), tag, msg);
    }

    public static void i(String tag, String msg) {
        doLogWith((tg, ms) -> Log.i(LOG_TAG_PREFIX + tg, ms), tag, msg);
    }

    public static void i(String tag, String msg, Throwable e) {
        doLogWith((tg, ms) -> Log.i(LOG_TAG_PREFIX + tg, ms, e), tag, msg);
    }

    public static boolean isDebugEnable() {
        return IS_DE_ENABLE;
    }

    /**
     * verbose log, only written when debug is enabled
     *
     * @param tag tag
     * @param msg msg
     */
    public static void v(String tag, String msg) {
        if (!isDebugEnable()) {
            return;
        }
        doLogWith((tg, ms) -> Log.v(LOG_TAG_PREFIX + tg, ms), tag, msg);
    }

    /**
     * verbose log, only written when debug is enabled
     *
     * @param tag tag
     * @param msg msg
     * @param e   e
     */
    public static void v(String tag, String msg, Throwable e) {
        if (!isDebugEnable()) {
            return;
        }
        doLogWith((tg, ms) -> Log.v(LOG_TAG_PREFIX + tg, ms, e), tag, msg);
    }

    public static void w(String tag, String msg) {
        doLogWith((tg, ms) -> Log.w(LOG_TAG_PREFIX + tg, ms), tag, msg);
    }

    public static void w(String tag, String msg, Throwable e) {
        doLogWith((tg, ms) -> Log.w(LOG_TAG_PREFIX + tg, ms, e), tag, msg);
    }

    /**
     * Receives the tag without the prefix; each lambda adds LOG_TAG_PREFIX itself.
     */
    public interface LogMethod {
        void doLog(String tag, String msg);
    }
}
