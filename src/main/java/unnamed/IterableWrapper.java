/*
 * Adapts a plain Iterable to IterableSource, and every iterator() call asks the wrapped iterable
 * afresh, so it yields exactly what that iterable yields.
 */
package unnamed;

import java.util.Iterator;

public final class IterableWrapper implements IterableSource<Object> {
    public final Iterable iterable;

    public IterableWrapper(Iterable iterable) {
        this.iterable = iterable;
    }

    @Override
    public final Iterator<Object> iterator() {
        return iterable.iterator();
    }
}
