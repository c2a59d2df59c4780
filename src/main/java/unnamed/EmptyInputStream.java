/*
 * Supplies one shared input stream that holds no data, so read always returns -1, the
 * end-of-stream marker.
 */
package unnamed;

import java.io.InputStream;

public final class EmptyInputStream extends InputStream {
    public static final EmptyInputStream INSTANCE;

    static {
        INSTANCE = new EmptyInputStream();
    }

    @Override
    public final int read() {
        return -1;
    }
}
