/*
 * Appends an exception message or a class name to a caller's builder and returns the builder's
 * whole text; the builder keeps the appended part.
 */
package unnamed;

public final class LogFormatUtils {
    public static String appendExceptionMessage(Exception exc, StringBuilder sb) {
        sb.append(exc.getMessage());
        return sb.toString();
    }

    public static String appendClassName(Class cls, StringBuilder sb) {
        sb.append(cls.getName());
        return sb.toString();
    }
}
