/*
 * Gives one Logger per tag; LoggerFactoryImpl passes each class's simple name.
 */
package com.hihonor.intelligent.logger;

public interface LoggerFactory {
    Logger getLogger(String tag);
}
