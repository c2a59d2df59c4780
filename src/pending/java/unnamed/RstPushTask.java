/*
 * Defines a task whose a() method passes the stream id and c30.CANCEL to j on the connection's z.
 * It then removes that id from the connection's B while holding the connection's lock.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

public final class RstPushTask extends he2 {
    public final ik0 connection;
    public final int streamId;
    public final List responseHeaders;

    public RstPushTask(String str, ik0 connection, int streamId, List responseHeaders, boolean inFinished) {
        super(str, true);
        this.connection = connection;
        this.streamId = streamId;
        this.responseHeaders = responseHeaders;
    }

    @Override
    public final long a() {
        y7 observer = this.connection.l;
        int i = this.streamId;
        List list = this.responseHeaders;
        // Both null checks run before the try block, so a null l or a null header list throws
        // instead of being swallowed.
        Objects.requireNonNull(observer);
        Intrinsics.checkNotNullParameter(list, "responseHeaders");
        // An IOException from j skips the removal from B. On every path that does not throw, a()
        // returns -1.
        try {
            this.connection.z.j(i, c30.CANCEL);
            ik0 owner = this.connection;
            synchronized (owner) {
                owner.B.remove(this.streamId);
            }
        } catch (IOException unused) {
        }
        return -1L;
    }
}
