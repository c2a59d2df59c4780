/*
 * Keeps one non-null delegate fixed at construction and passes read, close and timeout straight to
 * it, so a subclass overrides only the calls it wants to intercept.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import okio.Buffer;
import okio.Timeout;

/**
 * A {@link Source} which forwards calls to another. Useful for subclassing.
 */
public abstract class ForwardingSource implements Source {
    private final Source delegate;

    public ForwardingSource(Source delegate) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.delegate = delegate;
    }

    /**
     * Returns the same delegate as delegate().
     */
    public final Source _deprecated_delegate() {
        return this.delegate;
    }

    /**
     * {@link Source} instance to which this instance is delegating.
     */
    public final Source delegate() {
        return this.delegate;
    }

    @Override
    public void close() throws IOException {
        this.delegate.close();
    }

    @Override
    public Timeout timeout() {
        return this.delegate.timeout();
    }

    @Override
    public String toString() {
        // Shows the runtime subclass's simple name around the delegate, e.g. MySource(<delegate
        // text>).
        return getClass().getSimpleName() + '(' + this.delegate + ')';
    }

    @Override
    public long read(Buffer sink, long j) throws IOException {
        Intrinsics.checkNotNullParameter(sink, "sink");
        return this.delegate.read(sink, j);
    }
}
