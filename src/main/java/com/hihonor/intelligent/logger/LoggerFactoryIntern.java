/*
 * Creates loggers whose tag is the caller's tag with "VoiceCloud|" prepended.
 */
package com.hihonor.intelligent.logger;

import unnamed.TextUtils2;

public class LoggerFactoryIntern implements LoggerFactory {
    @Override
    public Logger getLogger(final String tag) {
        return new LoggerIntern(TextUtils2.concat("VoiceCloud|", tag));
    }
}
