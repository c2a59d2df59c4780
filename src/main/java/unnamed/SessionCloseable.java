/*
 * okhttp WebSocket stream pair marked as client side. Its close releases the exchange by reporting
 * the body complete with -1 bytes read, both response and request done, and no error.
 */
package unnamed;

import okhttp3.internal.connection.Exchange;
import okhttp3.internal.ws.RealWebSocket;
import okio.BufferedSink;
import okio.BufferedSource;

public final class SessionCloseable extends RealWebSocket.Streams {
    public final Exchange releaser;

    public SessionCloseable(BufferedSource bufferedSourceLike, BufferedSink bufferedSinkLike, Exchange sessionReleaser) {
        super(true, bufferedSourceLike, bufferedSinkLike);
        this.releaser = sessionReleaser;
    }

    @Override
    public final void close() {
        this.releaser.bodyComplete(-1L, true, true, null);
    }
}
