/*
 * Filters and writes tagged log messages. Each level method compares its own LogLevel2 with the
 * shared static threshold level, which starts at Info. If the message passes, its tag is prefixed
 * with "Scene_" and handed to the static LogPrinter. The error path instead writes through
 * Android's Log.e and also forwards the message to LogDispatcher. The one-letter methods forward
 * to the named ones.
 */
package unnamed;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class SceneLog {
    public static final SceneLog INSTANCE = new SceneLog();
    public static LogPrinter logger = new LogPrinter();
    /**
     * Mutable static threshold read on every call, so changing it affects every later message from
     * any caller.
     */
    public static LogLevel2 level;

    static {
        level = LogLevel2.Info;
    }

    public final String prefixTag(String tag) {
        return TextUtils2.concat("Scene_", tag);
    }

    public static final void logDebug(String tag, String message) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(message, "message");
        SceneLog sceneLog = INSTANCE;
        LogLevel2 logLevel = LogLevel2.Debug;
        // The message is printed only when Debug compares at or above the current threshold.
        if (logLevel.compareTo(level) >= 0) {
            logger.print(logLevel, sceneLog.prefixTag(tag), message);
        }
    }

    public static final void logError(String tag, String message) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(message, "message");
        // Passes a null throwable, so Log.e and LogDispatcher both get the message without a stack
        // trace.
        logErrorWithThrowable(tag, message, null);
    }

    public static final void logErrorWithThrowable(String tag, String message, Throwable throwable) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(message, "message");
        SceneLog sceneLog = INSTANCE;
        LogLevel2 logLevel = LogLevel2.Error;
        if (logLevel.compareTo(level) >= 0) {
            String prefixedTag = sceneLog.prefixTag(tag);
            Intrinsics.checkNotNullParameter(prefixedTag, "tag");
            // Unlike the other levels, errors bypass logger and go straight to Android's log and
            // to LogDispatcher.
            Log.e(prefixedTag, message, throwable);
            LogDispatcher.INSTANCE.dispatch(6, prefixedTag, message, throwable);
        }
    }

    public static final void logInfo(String tag, String message) {
        // Only message is checked here, so a null tag is not rejected before it reaches prefixTag.
        Intrinsics.checkNotNullParameter(message, "message");
        SceneLog sceneLog = INSTANCE;
        LogLevel2 logLevel = LogLevel2.Info;
        if (logLevel.compareTo(level) >= 0) {
            logger.print(logLevel, sceneLog.prefixTag(tag), message);
        }
    }

    public static final void logVerbose(String tag, String message) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(message, "message");
    }

    public static final void logWarn(String tag, String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        SceneLog sceneLog = INSTANCE;
        LogLevel2 logLevel = LogLevel2.Warn;
        if (logLevel.compareTo(level) >= 0) {
            logger.print(logLevel, sceneLog.prefixTag(tag), message);
        }
    }

    /** The short names some callers use (SceneLog.d/i/w/e). */
    public static void d(String tag, String message) {
        logDebug(tag, message);
    }

    public static void i(String tag, String message) {
        logInfo(tag, message);
    }

    public static void w(String tag, String message) {
        logWarn(tag, message);
    }

    public static void e(String tag, String message) {
        logError(tag, message);
    }

    public final void logPrivacy(String tag, String general, String privacy) {
        Intrinsics.checkNotNullParameter(general, "general");
        Intrinsics.checkNotNullParameter(privacy, "privacy");
        // Only general is written, at Info level. privacy is checked for null but never logged.
        logInfo(tag, general);
    }
}
