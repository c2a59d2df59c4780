package unnamed;

import java.io.PrintWriter;

public final class ErrorPrinter {
    public static PrintWriter errWriter = new PrintWriter(System.err, true);

    /**
     * A null message is skipped; a null th throws NullPointerException.
     */
    public static void logError(String str, Throwable th) {
        if (str != null) {
            errWriter.println(str);
        }
        th.printStackTrace(errWriter);
    }
}
