/*
 * Builds a message from a prefix, a number and a suffix, and reports an error by joining the
 * message with the throwable's string form and passing the result to an external logger.
 */
package unnamed;

public final class LogHelper {

    public static StringBuilder concatMessage(String prefix, long value, String suffix) {
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        sb.append(value);
        sb.append(suffix);
        return sb;
    }

    public static void logError(String message, Throwable error) {
        com.networkbench.agent.impl.e.h.k(message + error);
    }
}
