/*
 * Four log severities, declared in the order Debug, Info, Warn, Error.
 */
package unnamed;

public enum LogLevel2 {
    Debug,
    Info,
    Warn,
    Error
}
