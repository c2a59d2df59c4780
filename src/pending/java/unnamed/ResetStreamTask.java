/*
 * A named task that, when run, removes one stream id from its connection's pending set and returns
 * -1; the id, connection and error code are fixed when it is built.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class ResetStreamTask extends NamedItem {
    public final StreamConnection connection;

    public final int streamId;

    public final StreamErrorCode errorCode;

    @Override
    public final long compute() {
        StreamListener listener = connection.listener;
        StreamErrorCode errorCode = this.errorCode;
        // A missing listener or a null errorCode throws here, before the lock is taken, so
        // pendingStreamIds is left unchanged on that failure.
        Objects.requireNonNull(listener);
        Intrinsics.checkNotNullParameter(errorCode, "errorCode");
        // pendingStreamIds is changed only while holding the connection's monitor.
        synchronized (connection) {
            connection.pendingStreamIds.remove(streamId);
        }
        return -1L;
    }

    public ResetStreamTask(String name, StreamConnection connection, int streamId, StreamErrorCode errorCode) {
        super(name, true);
        this.connection = connection;
        this.streamId = streamId;
        this.errorCode = errorCode;
    }
}
