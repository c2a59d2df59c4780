/*
 * Writes log lines under one Android tag. Four static level flags, set once at class load from
 * system properties, decide which calls print. Every logger passes its text through sanitize,
 * which escapes format-sensitive characters and truncates at a JSON exception class name. logDebug
 * also splits long messages, and logThrowable picks per exception type how much detail to emit.
 */
package unnamed;

import android.util.Log;

import com.hihonor.android.os.SystemPropertiesEx;

import java.io.FileNotFoundException;
import java.net.BindException;
import java.util.ConcurrentModificationException;
import java.util.MissingResourceException;
import java.util.jar.JarException;

import org.json.JSONException;

public abstract class DmLog {
    public static boolean sDebug;
    public static boolean sError;
    public static boolean sVerbose;
    public static boolean sWarn;

    static {
        // Verbose and debug start on when the build is debuggable or the log user type property
        // reads 3 or 5. Warn and error start on in every case.
        boolean debugEnabled = SystemPropertiesEx.getBoolean("ro.debuggable", false)
                || SystemPropertiesEx.get("ro.logsystem.usertype", "1").equals("3")
                || SystemPropertiesEx.get("ro.logsystem.usertype", "1").equals("5");
        sVerbose = debugEnabled;
        sDebug = debugEnabled;
        sWarn = true;
        sError = true;
    }

    public static void logDebug(String msg) {
        int Max_Log_Line = 2000;
        if (sDebug) {
            // The prefix is added before chunking, so even an empty msg yields one line.
            String newMsg = ProviderUtils.concatThree("DmEngineProxy", ": ", msg);
            int start = 0;
            // Print the message in chunks of at most Max_Log_Line characters.
            while (start < newMsg.length()) {
                // Chunks are cut before sanitizing, so the 2000 limit counts unescaped characters.
                // A 4500-character text prints as 2000, 2000 and 500 characters.
                String toPrintStuff = newMsg.length() <= start + Max_Log_Line ? newMsg.substring(start) : newMsg.substring(start, start + Max_Log_Line);
                String newMsg2 = sanitize(toPrintStuff);
                Log.d("DM_SDK", newMsg2);
                start += Max_Log_Line;
            }
        }
    }

    public static void logError(String tag, String msg) {
        boolean enabled = sError;
        Object[] objArr = new Object[2];
        objArr[0] = tag;
        objArr[1] = msg;
        if (enabled) {
            // The tag is joined to the message before sanitizing, so both are escaped together.
            Log.e("DM_SDK", sanitize(String.format("%s: %s", objArr)));
        }
    }

    public static void logInfo(String tag, String msg) {
        boolean enabled = sVerbose;
        Object[] objArr = new Object[2];
        objArr[0] = tag;
        objArr[1] = msg;
        // Info output follows the verbose flag, not a separate info flag.
        if (enabled) {
            String newMsg = sanitize(String.format("%s: %s", objArr));
            Log.i("DM_SDK", newMsg);
        }
    }

    public static void logWarnWithThrowable(String msg, Throwable throwable) {
        if (sWarn) {
            String newMsg = sanitize("DmEngineProxy: " + msg);
            Log.w("DM_SDK", newMsg, throwable);
        }
    }

    public static void logWarn(String msg) {
        if (sWarn) {
            String newMsg = sanitize("DmEngineProxy: " + msg);
            Log.w("DM_SDK", newMsg);
        }
    }

    // Some exception types are logged by class name only, without their message or stack trace.
    public static void logThrowable(Throwable throwable) {
        if (sError) {
            // Subclasses match as well because isAssignableFrom is used. A null throwable makes
            // getClass throw NullPointerException here while error logging is on.
            boolean hasException = JSONException.class.isAssignableFrom(throwable.getClass());
            if (hasException) {
                // JSONException and its subclasses get fixed text, with neither the class name nor
                // the message.
                String newMsg = sanitize("DmServiceWrapper: ") + " from JSONException!";
                Log.e("DM_SDK", newMsg);
                return;
            }
            boolean hasException2 = FileNotFoundException.class.isAssignableFrom(throwable.getClass()) || JarException.class.isAssignableFrom(throwable.getClass());
            if (!hasException2 && !MissingResourceException.class.isAssignableFrom(throwable.getClass())) {
                // This type is matched by exact class name string, so its subclasses fall through
                // to the later checks.
                boolean hasException3 = "java.security.acl.NotOwnerException".equals(throwable.getClass().getName());
                if (!hasException3) {
                    boolean hasException4 = ConcurrentModificationException.class.isAssignableFrom(throwable.getClass()) || BindException.class.isAssignableFrom(throwable.getClass());
                    if (!hasException4 && !OutOfMemoryError.class.isAssignableFrom(throwable.getClass())) {
                        boolean hasException5 = StackOverflowError.class.isAssignableFrom(throwable.getClass());
                        if (!hasException5) {
                            // Only throwables outside every listed type reach here, and they are
                            // logged with their stack trace.
                            Log.e("DM_SDK", sanitize("DmServiceWrapper: "), throwable);
                            return;
                        }
                        String newMsg2 = sanitize("DmServiceWrapper: ") + String.valueOf(throwable.getClass());
                        Log.e("DM_SDK", newMsg2);
                        return;
                    }
                }
            }
            // The class name is appended after sanitizing. For example, a FileNotFoundException
            // logs as DmServiceWrapper: class java.io.FileNotFoundException.
            String newMsg3 = sanitize("DmServiceWrapper: ") + String.valueOf(throwable.getClass());
            Log.e("DM_SDK", newMsg3);
        }
    }

    // Escapes '%' and '$' and cuts the text at any JSONException class name.
    public static String sanitize(String input) {
        int index;
        // '%' is escaped before '$', so the '%' introduced by %24 is not escaped again. For
        // example, a$% becomes a$%25, then a%24%25.
        int index2 = input.indexOf(37);
        if (index2 >= 0) {
            input = input.replace("%", "%25");
        }
        int index3 = input.indexOf(36);
        if (index3 >= 0) {
            input = input.replace("$", "%24");
        }
        // The name is searched twice, the second time to capture its index. For example, x
        // org.json.JSONException: bad becomes x _from JSONException!.
        return (input.indexOf("org.json.JSONException") == -1 || (index = input.indexOf("org.json.JSONException")) == -1) ? input : input.substring(0, index) + "_from JSONException!";
    }
}
