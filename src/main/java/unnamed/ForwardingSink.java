/*
 * Base for sinks that pass close, flush and timeout straight to a wrapped ByteSink, so subclasses
 * override only the calls they change. timeout and toString are final; close and flush may be
 * overridden.
 */
package unnamed;

import okio.Timeout;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public abstract class ForwardingSink implements ByteSink {
    public final ByteSink delegate;

    public ForwardingSink(ByteSink delegate) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.delegate = delegate;
    }

    @Override
    public void close() throws IOException {
        this.delegate.close();
    }

    @Override
    public void flush() throws IOException {
        this.delegate.flush();
    }

    @Override
    public final Timeout timeout() {
        return this.delegate.timeout();
    }

    @Override
    public final String toString() {
        // A subclass named CountingSink prints as CountingSink(<delegate's toString>).
        return getClass().getSimpleName() + "(" + this.delegate + ")";
    }
}
