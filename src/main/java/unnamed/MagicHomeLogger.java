/*
 * Static logging helpers that write to the platform log under one fixed tag, with the caller's tag
 * in brackets before the joined message parts. Each level method prints when debugEnabled is set
 * or the platform reports that level as loggable for the fixed tag. The two error methods also
 * mask IPv4 addresses in the message and in the throwable text. The static block fills the
 * level-letter and tag-prefix tables and creates the writer, stream, queue and cache maps.
 */
package unnamed;

import android.util.Log;
import android.util.SparseArray;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;

public final class MagicHomeLogger {
    // Matches IPv4 addresses so they can be masked in error logs.
    private static final String IP_PATTERN =
            "((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)";
    public static SparseArray<String> levelNames;
    public static HashMap<String, BufferedWriter> writers;
    public static HashMap<String, OutputStreamWriter> outputWriters;
    public static HashMap<String, FileOutputStream> fileStreams;
    public static volatile HashMap<String, Object> cache;
    public static volatile HashMap<String, String> overrides;
    public static final HashMap<String, BlockingQueue<String>> queues;
    public static HashMap<String, String> tagPrefixes;
    /**
     * Starts true from the static block; as the debug comment notes, it never causes output on its
     * own.
     */
    public static boolean loggable;
    /**
     * When true, every level prints regardless of the platform setting; AppConfig's init task sets
     * it to false.
     */
    public static boolean debugEnabled;

    /**
     * Joins the parts with no separator; a null part appends the text null, so a and null give
     * anull.
     */
    public static String concatMessages(String... messages) {
        StringBuilder builder = new StringBuilder();
        for (String message : messages) {
            builder.append(message);
        }
        return builder.toString();
    }

    public static void debug(String tag, String... messages) {
        // The outer check passes when only loggable is
        // set, but output still needs debugEnabled or the platform level check.
        if (debugEnabled || Log.isLoggable("MagicHome", Log.DEBUG) || loggable) {
            String message = concatMessages(messages);
            if (debugEnabled || Log.isLoggable("MagicHome", Log.DEBUG)) {
                Log.d("MagicHome", "[" + tag + "]" + message);
            }
        }
    }

    public static void info(String tag, String... messages) {
        if (debugEnabled || Log.isLoggable("MagicHome", Log.INFO) || loggable) {
            String message = concatMessages(messages);
            if (debugEnabled || Log.isLoggable("MagicHome", Log.INFO))
                Log.i("MagicHome", "[" + tag + "]" + message);
        }
    }

    public static void warn(String tag, String... messages) {
        if (debugEnabled || Log.isLoggable("MagicHome", Log.WARN) || loggable) {
            String message = concatMessages(messages);
            if (debugEnabled || Log.isLoggable("MagicHome", Log.WARN))
                Log.w("MagicHome", "[" + tag + "]" + message);
        }
    }

    public static void error(String tag, String... messages) {
        if (debugEnabled || Log.isLoggable("MagicHome", Log.ERROR) || loggable) {
            String message = concatMessages(messages);
            if (debugEnabled || Log.isLoggable("MagicHome", Log.ERROR)) {
                Log.e("MagicHome", "[" + tag + "]" + (message != null
                        ? message.replaceAll(IP_PATTERN, "***.***.***.***") : message));
            }
        }
    }

    public static void errorWithThrowable(String tag, String message, Throwable throwable) {
        if (debugEnabled || Log.isLoggable("MagicHome", Log.ERROR) || loggable) {
            // Passing the single message through concatMessages turns a null message into the text
            // null.
            String msg = concatMessages(message);
            if (debugEnabled || Log.isLoggable("MagicHome", Log.ERROR)) {
                // Timeouts are logged as time out instead of the exception's message; throwable
                // must not be null, because getMessage is called on it.
                String throwableMessage = throwable instanceof SocketTimeoutException ? "time out" : throwable.getMessage();
                if (msg != null) {
                    msg = msg.replaceAll(IP_PATTERN, "***.***.***.***");
                }
                if (throwableMessage != null) {
                    throwableMessage = throwableMessage.replaceAll(IP_PATTERN, "***.***.***.***");
                }
                Log.e("MagicHome", new StringBuilder("[").append(tag).append("]").append(msg).append("[Throwable]").append(throwableMessage).toString());
            }
        }
    }

    static {
        tagPrefixes = new HashMap<>();
        writers = new HashMap<>();
        cache = new HashMap<>();
        queues = new HashMap<>();
        levelNames = new SparseArray<>();
        overrides = new HashMap<>();
        loggable = true;
        outputWriters = new HashMap<>();
        fileStreams = new HashMap<>();
        ThreadLocal.withInitial(() -> new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", java.util.Locale.getDefault()));
        if (levelNames == null) {
            levelNames = new SparseArray<>();
        }
        // Level letters are keyed by the platform priority constants; for example, Log.WARN maps
        // to W.
        levelNames.put(Log.VERBOSE, "V");
        levelNames.put(Log.DEBUG, "D");
        levelNames.put(Log.INFO, "I");
        levelNames.put(Log.WARN, "W");
        levelNames.put(Log.ERROR, "E");
        if (tagPrefixes == null) {
            tagPrefixes = new HashMap<>();
        }
        // Prefixes are keyed by short tag names.
        tagPrefixes.put("ML&DMMW", "MagicHomeDeviceModuleKeyLog-");
        tagPrefixes.put("magicHome", "MagicHome-");
    }
}
