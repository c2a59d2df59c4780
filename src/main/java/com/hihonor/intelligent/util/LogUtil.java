package com.hihonor.intelligent.util;

import android.util.Log;

import java.io.FileNotFoundException;
import java.net.BindException;
import java.util.ConcurrentModificationException;
import java.util.MissingResourceException;
import java.util.jar.JarException;

import org.json.JSONException;

import unnamed.ProviderUtils;
import unnamed.TextUtils2;

/**
 * log function.
 */
public abstract class LogUtil {
    /**
     * tag for voicekit
     */
    public static final String TAG = "VoiceKit";
    private static final int MAX_LENGTH = 2000;
    private static final String COLON = ": ";
    private static final String FROM_JSON_EXCEPTION = " from JSONException!";
    /**
     * These start false, but the static block calls init, which sets all five true. Nothing shown
     * resets them, so every level is always on.
     */
    private static boolean isLogI = false;
    private static boolean isLogD = false;
    private static boolean isLogV = false;
    private static boolean isLogW = false;
    private static boolean isLogE = false;
    /**
     * Used only as the not-found result (-1) of indexOf in encodeLog.
     */
    private static final int OUT_OF_JSON_ARRAY_INDEX = -1;

    static {
        init();
    }

    /**
     * log debug.
     *
     * @param firstText  first text.
     * @param secondText second text.
     */
    public static void debug(String firstText, String secondText) {
        if (isLogD) {
            // Only this overload splits long text into 2000-char chunks; the other methods pass
            // the whole string to a single Log call.
            printLongLog(TAG, ProviderUtils.concatThree(firstText, COLON, secondText));
        }
    }

    /**
     * log error.
     *
     * @param firstText  first text.
     * @param secondText second text.
     */
    public static void error(String firstText, String secondText) {
        if (isLogE) {
            Log.e(TAG, encodeLog(ProviderUtils.concatThree(firstText, COLON, secondText)));
        }
    }

    /**
     * log info.
     *
     * @param firstText  first text.
     * @param secondText second text.
     */
    public static void info(String firstText, String secondText) {
        if (isLogI) {
            Log.i(TAG, encodeLog(ProviderUtils.concatThree(firstText, COLON, secondText)));
        }
    }

    /**
     * log verbose.
     *
     * @param firstText  first text.
     * @param secondText second text.
     */
    public static void verbose(String firstText, String secondText) {
        if (isLogV) {
            Log.v(TAG, encodeLog(ProviderUtils.concatThree(firstText, COLON, secondText)));
        }
    }

    /**
     * log warning.
     *
     * @param firstText  first text.
     * @param secondText second text.
     */
    public static void warning(String firstText, String secondText) {
        if (isLogW) {
            Log.w(TAG, encodeLog(ProviderUtils.concatThree(firstText, COLON, secondText)));
        }
    }

    /**
     * log debug.
     *
     * @param firstText first text.
     * @param tr        Throwable object.
     */
    public static void debug(String firstText, Throwable tr) {
        if (isLogD) {
            Log.d(TAG, encodeLog(TextUtils2.concat(firstText, COLON)), tr);
        }
    }

    /**
     * log debug.
     *
     * @param firstText  first text.
     * @param secondText second text.
     * @param tr         Throwable object.
     */
    public static void debug(String firstText, String secondText, Throwable tr) {
        if (isLogD) {
            Log.d(TAG, encodeLog(ProviderUtils.concatThree(firstText, COLON, secondText)), tr);
        }
    }

    /**
     * log error.
     *
     * @param firstText  first text.
     * @param secondText second text.
     * @param tr         Throwable object.
     */
    public static void error(String firstText, String secondText, Throwable tr) {
        if (isLogE) {
            String logString = ProviderUtils.concatThree(firstText, COLON, secondText);
            // For JSONException, the stack trace is dropped and only the fixed suffix is appended.
            if (tr != null && JSONException.class.isAssignableFrom(tr.getClass())) {
                logString = encodeLog(logString) + FROM_JSON_EXCEPTION;
            } else {
                // A non-sensitive exception is logged with its full stack trace, and a null tr
                // appends "null". A sensitive one is reduced to its class name so its message and
                // trace are not written.
                if (tr == null || !isSensitiveException(tr)) {
                    if (tr != null) {
                        Log.e(TAG, encodeLog(logString), tr);
                        return;
                    }
                    logString = encodeLog(logString) + "null";
                    Log.e(TAG, logString);
                    return;
                }
                logString = encodeLog(logString) + tr.getClass();
            }
            Log.e(TAG, logString);
        }
    }

    /**
     * log error.
     *
     * @param textValue text value.
     * @param tr        Throwable object.
     */
    public static void error(String textValue, Throwable tr) {
        if (isLogE) {
            String logString = TextUtils2.concat(textValue, COLON);
            if (tr != null && JSONException.class.isAssignableFrom(tr.getClass())) {
                logString = encodeLog(logString) + FROM_JSON_EXCEPTION;
            } else {
                // Same rules as the three-argument error: a sensitive exception shows only its
                // class, and JSONException shows only the suffix.
                if (tr != null && isSensitiveException(tr)) {
                    logString = encodeLog(logString) + tr.getClass();
                } else {
                    if (tr != null) {
                        Log.e(TAG, encodeLog(logString), tr);
                        return;
                    }
                    logString = encodeLog(logString) + "null";
                    Log.e(TAG, logString);
                    return;
                }
            }
            Log.e(TAG, logString);
        }
    }

    /**
     * log info.
     *
     * @param firstText  first text.
     * @param secondText second text.
     * @param tr         Throwable object.
     */
    public static void info(String firstText, String secondText, Throwable tr) {
        if (isLogI) {
            Log.i(TAG, encodeLog(ProviderUtils.concatThree(firstText, COLON, secondText)), tr);
        }
    }

    /**
     * log warning.
     *
     * @param firstText  first text.
     * @param secondText second text.
     * @param tr         Throwable object.
     */
    public static void warning(String firstText, String secondText, Throwable tr) {
        if (isLogW) {
            Log.w(TAG, encodeLog(ProviderUtils.concatThree(firstText, COLON, secondText)), tr);
        }
    }

    /**
     * Replacing % before $ matters, because doing $ first would turn its %24 into %2524. For
     * example, "50%$" becomes "50%25%24".
     */
    private static String encodeLog(String log) {
        String temp = log;
        if (temp.indexOf('%') >= 0) {
            temp = temp.replace("%", "%25");
        }
        if (temp.indexOf('$') >= 0) {
            temp = temp.replace("$", "%24");
        }

        // Everything from the first "org.json.JSONException" onward is replaced. For example, "a:
        // org.json.JSONException: x" becomes "a:  from JSONException!".
        int index = temp.indexOf("org.json.JSONException");
        if (index != OUT_OF_JSON_ARRAY_INDEX) {
            temp = temp.substring(0, index) + FROM_JSON_EXCEPTION;
        }
        return temp;
    }

    private static void init() {
        isLogI = true;
        isLogD = true;
        isLogV = true;
        isLogW = true;
        isLogE = true;
    }

    /**
     * Check whether debug logging is enabled.
     *
     * @return true/false.
     */
    public static boolean isDebugable() {
        return isLogD;
    }

    /**
     * isAssignableFrom also matches subclasses of these types.
     */
    private static boolean isSensitiveException(Throwable tr) {
        return FileNotFoundException.class.isAssignableFrom(tr.getClass()) || JarException.class
                .isAssignableFrom(tr.getClass()) || MissingResourceException.class
                .isAssignableFrom(tr.getClass()) || "java.security.acl.NotOwnerException".equals(tr.getClass().getName())
                || ConcurrentModificationException.class
                .isAssignableFrom(tr.getClass()) || BindException.class
                .isAssignableFrom(tr.getClass()) || OutOfMemoryError.class
                .isAssignableFrom(tr.getClass()) || StackOverflowError.class
                .isAssignableFrom(tr.getClass());
    }

    /**
     * log long text.
     *
     * @param tag  tag.
     * @param text text info.
     */
    private static void printLongLog(String tag, String text) {
        // A 4500-char text is logged as 0-1999, 2000-3999 and 4000-4499, and the last chunk breaks
        // out of the loop. Empty text logs nothing. Each chunk is encoded on its own, so a
        // JSONException name split across a boundary is not truncated.
        for (int i = 0; i < text.length(); i += MAX_LENGTH) {
            if (text.length() <= i + MAX_LENGTH) {
                String writeLine = text.substring(i);
                Log.d(tag, encodeLog(writeLine));
                break;
            }
            String writeLine = text.substring(i, i + MAX_LENGTH);
            Log.d(tag, encodeLog(writeLine));
        }
    }
}
