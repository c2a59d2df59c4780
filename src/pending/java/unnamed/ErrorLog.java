/*
 * Static logging shortcut that passes each message to a shared BetaMath at level 6.
 */
package unnamed;

public final class ErrorLog {
    public static final BetaMath logger = new BetaMath();

    public static void logError(String message) {
        logger.logMessage(6, message);
    }
}
