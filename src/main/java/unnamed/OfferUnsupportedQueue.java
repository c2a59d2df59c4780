/*
 * Base observer whose offer always throws UnsupportedOperationException, so values can never be
 * pushed in through offer. The inherited AtomicInteger gives subclasses an atomic integer to use
 * as state.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class OfferUnsupportedQueue<T> extends AtomicInteger implements FuseableObserver<T> {

    private static final long serialVersionUID = -1001730202384742097L;

    @Override
    public final boolean offer(Object value) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
