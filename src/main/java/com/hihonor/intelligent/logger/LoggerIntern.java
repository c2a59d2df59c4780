/*
 * Each level goes to the matching android.util.Log method under the tag fixed at construction.
 */
package com.hihonor.intelligent.logger;

import android.util.Log;

/**
 * Logger writing to logcat under its tag.
 */
public class LoggerIntern implements Logger {
    private final String tag;

    public LoggerIntern(String tag) {
        this.tag = tag;
    }

    @Override
    public void debug(String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.d(tag, String.valueOf(msg));
    }

    @Override
    public void info(String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    @Override
    public void warn(String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    @Override
    public void error(String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
