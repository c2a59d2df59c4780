package unnamed;

import java.io.PrintWriter;

public final class ErrorPrinter {
    public static PrintWriter errWriter = new PrintWriter(System.err, true);

    /**
     * A null message is skipped; a null throwable throws NullPointerException.
     */
    public static void logError(String message, Throwable throwable) {
        if (message != null) {
            errWriter.println(message);
        }
        throwable.printStackTrace(errWriter);
    }
}
