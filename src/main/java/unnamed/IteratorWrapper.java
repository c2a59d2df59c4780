/*
 * Iterator that forwards hasNext, next and remove to the wrapped iterator unchanged, so ordering,
 * exceptions and remove support all follow the delegate.
 */
package unnamed;

import java.util.Iterator;

public final class IteratorWrapper implements Iterator<Object> {
    public final Iterator delegate;

    public IteratorWrapper(Iterator it) {
        this.delegate = it;
    }

    @Override
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public final Object next() {
        return this.delegate.next();
    }

    @Override
    public final void remove() {
        this.delegate.remove();
    }
}
