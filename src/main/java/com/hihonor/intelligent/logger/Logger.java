package com.hihonor.intelligent.logger;

/**
 * The voice SDK's logger: one tag, four levels.
 */
public interface Logger {
    void debug(String msg);

    void info(String msg);

    void warn(String msg);

    void error(String msg);
}
