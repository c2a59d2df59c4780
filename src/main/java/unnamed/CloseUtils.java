package unnamed;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes a stream or reader and ignores what closing throws (ServiceLoaderUtil reads the
 * META-INF/services files through it).
 */
public final class CloseUtils {
    private CloseUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // Nothing to do: the stream is already finished with.
            }
        }
    }
}
