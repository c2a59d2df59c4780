/*
 * Logging levels, ordered from DEBUG up to NONE.
 */
package unnamed;

public enum LogLevel {
    DEBUG,
    INFO,
    ERROR,
    NONE
}
